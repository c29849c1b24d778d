/*
 * Fetches the trace of one phone and always sends exactly one message 6, so the receiver tells
 * success from failure by arg1 alone.
 */
package com.qianliyan.thread;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ld.qianliyan.model.GpsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取一个手机号的轨迹，发送消息6：arg1为0时轨迹在"list"中，arg1为1表示网络不通
 */
public class GetTraceThread implements Runnable {
	String phone;
	Handler handler;

	public GetTraceThread(String phone, Handler handler) {
		this.phone = phone;
		this.handler = handler;
	}

	@Override
	public void run() {
		List<GpsModel> list = HttpUtil.getGpsList("trace", "phone", phone);
		// obtainMessage leaves arg1 at 0, so the success path needs no explicit assignment.
		Message msg = handler.obtainMessage(6);
		if (list == null) {
			msg.arg1 = 1;
		} else {
			Bundle bundle = new Bundle();
			// Copied into an ArrayList because putParcelableArrayList accepts only that type.
			bundle.putParcelableArrayList("list", new ArrayList<GpsModel>(list));
			msg.setData(bundle);
		}
		handler.sendMessage(msg);
	}
}
