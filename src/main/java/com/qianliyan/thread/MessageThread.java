/*
 * Sends message 1 every five seconds, the first after an initial five-second wait, until the
 * thread is interrupted. An interrupt during sleep throws and leaves the loop through the catch;
 * one that arrives between sleeps is caught by the while test.
 */
package com.qianliyan.thread;

import android.os.Handler;

/**
 * 每隔几秒发送消息1，提醒输入本机号码，直到被中断
 */
public class MessageThread implements Runnable {
	Handler handler;

	public MessageThread(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				Thread.sleep(5000);
				handler.sendEmptyMessage(1);
			}
		} catch (InterruptedException e) {
			// 已取得号码，结束
		}
	}
}
