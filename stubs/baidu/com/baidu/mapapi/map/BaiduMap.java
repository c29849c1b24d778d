/* Stand-in for the Baidu map SDK (not served by Maven Central): the map controller of a MapView. */
package com.baidu.mapapi.map;

import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private static final ViewGroup.LayoutParams WRAP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	final MapView view;
	MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
	InfoWindow infoWindow;
	OnMarkerClickListener markerClickListener;
	OnMapClickListener mapClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.status;
		view.requestLayout();
	}

	public void addOverlay(OverlayOptions options) {
		view.addView(options.createView(this), WRAP);
	}

	/** removes every overlay and the info window */
	public void clear() {
		view.removeAllViews();
		infoWindow = null;
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		view.addView(window.view, WRAP);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			view.removeView(infoWindow.view);
			infoWindow = null;
		}
	}
}
