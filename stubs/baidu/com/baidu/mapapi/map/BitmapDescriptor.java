/* Stand-in for the Baidu map SDK (not served by Maven Central): a marker icon, by its resource. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
