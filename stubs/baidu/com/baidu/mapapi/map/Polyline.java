/* Stand-in for the Baidu map SDK (not served by Maven Central): a polyline drawn over the map. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Polyline extends View {
	private final MapView mapView;
	private final PolylineOptions options;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	Polyline(MapView mapView, PolylineOptions options) {
		super(mapView.getContext());
		this.mapView = mapView;
		this.options = options;
		paint.setColor(options.color);
		paint.setStrokeWidth(Math.max(2, options.width));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int i = 1; i < options.points.size(); i++) {
			LatLng a = options.points.get(i - 1), b = options.points.get(i);
			canvas.drawLine(mapView.x(a), mapView.y(a), mapView.x(b), mapView.y(b), paint);
		}
	}
}
