/*
 * Works in one of two modes, chosen by setting fDflag before run. In mode 0 it lists everyone this
 * owner has granted: it turns each JSON object into a map with userName and userNum, stores the
 * list in controlNumList and sends message 1. In mode 1 it deletes the grant for deleteContrNum.
 * Either mode sends message 0 when the request fails, and the caller reads controlNumList after
 * message 1.
 */
package com.qianliyan.thread;

import android.content.Context;
import android.os.Handler;

import com.ld.qianliyan.ToolString;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取本机授权的人到controlNumList（userName, userNum），完成发送消息1；
 * fDflag为1时改为删除对deleteContrNum的授权。失败发送消息0
 */
public class FriendManageThread implements Runnable {
	Context context;
	Handler handler;
	/**
	 * Stays null until a list run succeeds.
	 */
	public ArrayList<Map<String, String>> controlNumList;
	public int fDflag = 0;
	public String deleteContrNum;

	public FriendManageThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Delete mode reports only failure; a successful delete sends no message.
		if (fDflag == 1) {
			if (HttpUtil.get("deleteGrant", "owner", ToolString.phoneNumber, "friend", deleteContrNum) == null) {
				handler.sendEmptyMessage(0);
			}
			return;
		}
		JSONArray array = HttpUtil.getArray("grants", "owner", ToolString.phoneNumber);
		if (array == null) {
			handler.sendEmptyMessage(0);
			return;
		}
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			Map<String, String> map = new HashMap<String, String>();
			// optString gives "" for a missing key, so a map never holds null values.
			map.put("userName", o.optString("userName"));
			map.put("userNum", o.optString("userNum"));
			list.add(map);
		}
		// Assigned only after the whole list is built, just before message 1 is sent.
		controlNumList = list;
		handler.sendEmptyMessage(1);
	}
}
