/* Stand-in for the Baidu map SDK (not served by Maven Central): a marker, shown as its icon. */
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class Marker extends ImageView {
	private final MarkerOptions options;

	Marker(final BaiduMap map, MarkerOptions options) {
		super(map.view.getContext());
		this.options = options;
		setImageResource(options.icon.resourceId);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (map.markerClickListener != null) {
					map.markerClickListener.onMarkerClick(Marker.this);
				}
			}
		});
	}

	public LatLng getPosition() {
		return options.position;
	}

	public Bundle getExtraInfo() {
		return options.extraInfo;
	}
}
