/* Stand-in for the Baidu map SDK (not served by Maven Central): what an overlay is made from. */
package com.baidu.mapapi.map;

import android.view.View;

public abstract class OverlayOptions {
	abstract View createView(BaiduMap map);
}
