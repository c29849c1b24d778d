/* Stand-in for the Baidu map SDK (not served by Maven Central). */
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
	/** type 0: the download of city state changed */
	void onGetOfflineMapState(int type, int state);
}
