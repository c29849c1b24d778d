/*
 * On each alarm broadcast, reads the last known fix, trying GPS first and the network provider
 * second, and stops if neither has one. It publishes the fix into ToolString's shared latitude and
 * longtitude and writes it to local.txt. It then builds the own-position marker options, uploads
 * the fix on a background thread when sharing is on and a number is known, and finally sends
 * message 3 to the main handler once the main screen has started.
 */
package com.ld.qianliyan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.qianliyan.thread.HttpUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

/**
 * 定时（ELITOR_CLOCK）取得本机最新位置：保存、生成本机标记、共享时上传，并通知主界面（消息3）
 */
public class LocationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location == null) {
			return;
		}
		final String la = String.valueOf(location.getLatitude());
		final String lo = String.valueOf(location.getLongitude());
		final String time = ToolString.currentTime();
		final String phone = ToolString.phoneNumber;
		ToolString.latitude = la;
		ToolString.longtitude = lo;
		// Creates the directory before opening the file so the first write can succeed; a failed
		// write is only logged, and the marker, upload and message steps still run.
		new File(ToolString.path).mkdirs();
		try {
			// Overwrites the file each time, so it holds only the latest fix as "lat,lon", e.g.
			// "22.5,114.0".
			PrintWriter pw = new PrintWriter(ToolString.path + "/local.txt");
			pw.write(la + "," + lo);
			pw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// These keys (phonenumber, name, timestr) are the ones PopListAndpter reads for a popup
		// row and the ones marker lookups match on.
		Bundle bundle = new Bundle();
		bundle.putString("phonenumber", phone);
		bundle.putString("name", "本机");
		bundle.putString("timestr", time);
		ToolString.olp = new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude()))
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_local)).zIndex(9).extraInfo(bundle);
		// The upload is skipped while the number is still the empty string; it runs on its own
		// thread because onReceive runs on the main thread and HttpUtil.get blocks until the
		// server answers or times out.
		if (ToolString.share && !phone.equals("")) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpUtil.get("upload", "phone", phone, "latitude", la, "longitude", lo, "time", time);
				}
			}).start();
		}
		// ToolString.olp is replaced whether or not the message is sent, so the newest marker
		// options are kept even before the main screen starts.
		if (ToolString.bMainStart && ToolString.handler != null) {
			ToolString.handler.sendEmptyMessage(3);
		}
	}
}
