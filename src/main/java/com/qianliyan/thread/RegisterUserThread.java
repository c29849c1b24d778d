/*
 * Sends one register request with phoneNum and imeiCode and ignores the reply; both fields must be
 * set before run, and a null is sent as an empty value.
 */
package com.qianliyan.thread;

/**
 * 在服务器上注册手机号phoneNum和设备号imeiCode
 */
public class RegisterUserThread implements Runnable {
	public String phoneNum;
	public String imeiCode;

	@Override
	public void run() {
		HttpUtil.get("register", "phone", phoneNum, "imei", imeiCode);
	}
}
