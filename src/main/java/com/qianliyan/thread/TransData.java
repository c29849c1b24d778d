/*
 * Works in one of two modes, chosen by receiveFlag. Flag 1 fetches every position that phone may
 * view and stores it in gpsList, then sends message 2. Any other flag grants phone, under the name
 * given, sight of this device's position. Failure in either mode sends message 0.
 */
package com.qianliyan.thread;

import android.os.Handler;

import com.ld.qianliyan.ToolString;
import com.ld.qianliyan.model.GpsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * receiveFlag 1：获取phone可以看到的好友位置，完成后发送消息2；
 * receiveFlag 0：授权phone以称呼name查看本机位置。失败发送消息0
 */
public class TransData implements Runnable {
	int receiveFlag;
	String name;
	String phone;
	Handler handler;
	/**
	 * Stays empty until a fetch succeeds; handlers read it after message 2, as
	 * FriendListFrontDialog does.
	 */
	public List<GpsModel> gpsList = new ArrayList<GpsModel>();

	public TransData(int receiveFlag, String name, String phone, Handler handler) {
		this.receiveFlag = receiveFlag;
		this.name = name;
		this.phone = phone;
		this.handler = handler;
	}

	@Override
	public void run() {
		if (receiveFlag == 1) {
			List<GpsModel> list = HttpUtil.getGpsList("positions", "viewer", phone);
			if (list == null) {
				handler.sendEmptyMessage(0);
			} else {
				gpsList = list;
				handler.sendEmptyMessage(2);
			}
		} else if (HttpUtil.get("grant", "owner", ToolString.phoneNumber, "friend", phone, "name", name) == null) {
			handler.sendEmptyMessage(0);
		}
	}
}
