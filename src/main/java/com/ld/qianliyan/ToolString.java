/*
 * Holds state shared across the process by the screens, the location receiver and the worker
 * threads, plus two helpers. Each field is a plain static that one component sets and others read.
 * For example, LocationReceiver writes latitude, longtitude and olp, and HttpUtil builds every
 * request URL from server.
 */
package com.ld.qianliyan;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.baidu.mapapi.map.OverlayOptions;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 全局共享的变量和工具方法
 */
public class ToolString {
	public static Context context;
	/** 主界面的handler，定位广播通过它发送消息3 */
	public static Handler handler;
	/**
	 * The empty string means no number is known yet; callers test it with equals(""), so it must
	 * not be set to null.
	 */
	public static String phoneNumber = "";
	public static String realImei = "";
	public static String version = "1.0";
	/** 本机位置的标记 */
	public static OverlayOptions olp;
	public static String latitude;
	public static String longtitude;
	/**
	 * The directory that holds local.txt and the downloaded install package.
	 */
	public static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qianliyan";
	public static String brand = Build.BRAND;
	public static boolean FirstDownLoad = true;
	public static boolean b_firstLocation = true;
	public static boolean bMainStart = false;
	/** 是否共享本机位置 */
	public static boolean share = true;
	/** 刷新好友位置的间隔（毫秒） */
	public static double downLoadSpan = 60 * 1000;
	public static String FAilTIP = "网络连接失败，请检查网络！";
	/** 服务器地址 */
	public static String server = "http://127.0.0.1:8080/";

	public static String currentTime() {
		// Formats the current moment as "yyyy-MM-dd HH:mm:ss" in 24-hour time and the default time
		// zone; a new formatter is made on each call, so no SimpleDateFormat instance is shared
		// between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static boolean isMobileNO(String mobiles) {
		// matches tests the whole string: "1", then a digit from 3 to 9, then nine more digits, 11
		// in all, so a "+86" prefix or spaces fail, and a null argument throws.
		return mobiles.matches("1[3-9]\\d{9}");
	}
}
