/* Stand-in for the Baidu map SDK (not served by Maven Central): the options of a polyline. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
	int width;
	int color;
	List<LatLng> points;

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	@Override
	View createView(BaiduMap map) {
		return new Polyline(map.view, this);
	}
}
