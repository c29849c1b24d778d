/*
 * Reads the device id into ToolString.realImei, then, if a phone number is known, asks the server
 * whether it is registered. It registers the number when "registered" is false. context must be
 * set before run. Registration runs inline on the same thread through rg.run(), not on a new one.
 */
package com.qianliyan.thread;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ld.qianliyan.ToolString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动时读取设备号；本机号码已知时，确认服务器上已注册，未注册则注册
 */
public class CheckDataBaseThread implements Runnable {
	public Context context;

	@Override
	public void run() {
		TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		ToolString.realImei = tel.getDeviceId();
		if (ToolString.phoneNumber.equals("")) {
			return;
		}
		String json = HttpUtil.get("isRegistered", "phone", ToolString.phoneNumber);
		try {
			// A network failure (null) skips registration; a malformed reply or a missing
			// "registered" key throws JSONException, which is only logged.
			if (json != null && !new JSONObject(json).getBoolean("registered")) {
				RegisterUserThread rg = new RegisterUserThread();
				rg.phoneNum = ToolString.phoneNumber;
				rg.imeiCode = ToolString.realImei;
				rg.run();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
