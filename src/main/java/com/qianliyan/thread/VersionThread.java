/*
 * Fetches the server's {"version": ...} and sends message 5 when that text differs in any way from
 * the given version, not only when it is higher. A network failure or a bad reply sends nothing.
 */
package com.qianliyan.thread;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器上的版本与本机版本不同时发送消息5
 */
public class VersionThread implements Runnable {
	String version;
	Handler handler;

	public VersionThread(String version, Handler handler) {
		this.version = version;
		this.handler = handler;
	}

	@Override
	public void run() {
		String json = HttpUtil.get("version");
		try {
			if (json != null && !new JSONObject(json).getString("version").equals(version)) {
				handler.sendEmptyMessage(5);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
