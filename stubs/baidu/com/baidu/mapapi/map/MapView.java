/*
 * Stand-in for the Baidu map SDK's MapView (not served by Maven Central; the real one is a native
 * map renderer). A plain view with no map tiles: it shows what the app puts on the map, each
 * overlay a child view placed at its point around the current centre. A tap on a marker reaches
 * the marker listener, a tap elsewhere the map-click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
	final BaiduMap map = new BaiduMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE4ECD8);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	/** pixels per degree at the current zoom */
	private double scale() {
		return 256 * Math.pow(2, map.status.zoom) / 360;
	}

	float x(LatLng p) {
		return (float) (getWidth() / 2.0 + (p.longitude - map.status.target.longitude) * scale());
	}

	float y(LatLng p) {
		return (float) (getHeight() / 2.0 - (p.latitude - map.status.target.latitude) * scale());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof Polyline) {
				child.layout(0, 0, getWidth(), getHeight());
				continue;
			}
			LatLng point = child instanceof Marker ? ((Marker) child).getPosition() : map.infoWindow.position;
			int offset = child instanceof Marker ? 0 : map.infoWindow.yOffset;
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			int cx = (int) x(point), bottomY = (int) y(point) + offset;
			child.layout(cx - w / 2, bottomY - h, cx - w / 2 + w, bottomY);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && map.mapClickListener != null) {
			double s = scale();
			map.mapClickListener.onMapClick(new LatLng(map.status.target.latitude - (event.getY() - getHeight() / 2.0) / s,
					map.status.target.longitude + (event.getX() - getWidth() / 2.0) / s));
		}
		return true;
	}
}
