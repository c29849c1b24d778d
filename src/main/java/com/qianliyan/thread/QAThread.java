/*
 * Submits or loads feedback depending on type. Type 0 sends the question for phone and reports 1
 * or 0, depending on whether the request returned a body. Any other type loads all entries for
 * phone into qaModells, then sends 1, or 0 on failure. The caller reads qaModells after message 1.
 */
package com.qianliyan.thread;

import android.os.Handler;

import com.ld.qianliyan.model.QaModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * type 0：提交意见question；type 1：获取phone的全部意见及回复到qaModells。成功发送消息1，失败发送0
 */
public class QAThread implements Runnable {
	int type;
	String question;
	String phone;
	Handler handler;
	/**
	 * Entries are appended, never replaced, so running the same instance twice duplicates them.
	 */
	public List<QaModel> qaModells = new ArrayList<QaModel>();

	public QAThread(int type, String question, String phone, Handler handler) {
		this.type = type;
		this.question = question;
		this.phone = phone;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Only 0 submits; every other value, not just 1, loads.
		if (type == 0) {
			handler.sendEmptyMessage(HttpUtil.get("question", "phone", phone, "text", question) == null ? 0 : 1);
			return;
		}
		JSONArray array = HttpUtil.getArray("questions", "phone", phone);
		if (array == null) {
			handler.sendEmptyMessage(0);
			return;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			QaModel qa = new QaModel();
			qa.createTime = o.optString("createTime");
			qa.question = o.optString("question");
			qa.answer = o.optString("answer");
			qaModells.add(qa);
		}
		handler.sendEmptyMessage(1);
	}
}
