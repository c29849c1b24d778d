/*
 * Every server call goes through fetch. It appends the operation to ToolString.server and encodes
 * the name/value pairs as a query string. It returns the whole response body, or null for any
 * non-200 status or I/O error. get decodes that body as UTF-8, getArray parses it as a JSON array,
 * getGpsList maps the array to GpsModel objects, and download writes the raw bytes to a file. Each
 * layer passes null upward to mean failure.
 */
package com.qianliyan.thread;

import com.ld.qianliyan.ToolString;
import com.ld.qianliyan.model.GpsModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 与服务器的通信：GET请求，参数成对给出（名, 值）；失败时返回null
 */
public class HttpUtil {

	public static byte[] fetch(String operation, String... params) {
		try {
			StringBuilder url = new StringBuilder(ToolString.server).append(operation);
			// params must come in pairs; for example, ("trace", "phone", x) builds server +
			// "trace?phone=" + x. An odd count reads past the array's end and throws
			// ArrayIndexOutOfBoundsException, which is not caught.
			for (int i = 0; i < params.length; i += 2) {
				// A null value is sent as an empty one, e.g. the phone parameter before any number
				// is known.
				String value = params[i + 1] == null ? "" : params[i + 1];
				// Only values are encoded: spaces become "+" and non-ASCII names become UTF-8
				// percent escapes.
				url.append(i == 0 ? '?' : '&').append(params[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			// Connect within 5 s and read within 10 s; a timeout is a SocketTimeoutException, an
			// IOException, so the call returns null.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, which ends the loop; the whole body is
			// held in memory.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	public static String get(String operation, String... params) {
		byte[] data = fetch(operation, params);
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	/** 下载文件到file，成功返回true */
	public static boolean download(String operation, File file) {
		byte[] data = fetch(operation);
		if (data == null) {
			return false;
		}
		// Creates the parent directory first; because the body is fully fetched before the file is
		// opened, a failed fetch leaves any existing file untouched.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data);
			fos.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** 取得JSON数组，失败时返回null */
	public static JSONArray getArray(String operation, String... params) {
		String json = get(operation, params);
		try {
			// A reply that is valid JSON but not an array, such as an object, also gives null, the
			// same as a network failure.
			return json == null ? null : new JSONArray(json);
		} catch (JSONException e) {
			return null;
		}
	}

	/** 取得位置列表，失败时返回null */
	public static List<GpsModel> getGpsList(String operation, String... params) {
		JSONArray array = getArray(operation, params);
		if (array == null) {
			return null;
		}
		List<GpsModel> list = new ArrayList<GpsModel>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			GpsModel gps = new GpsModel();
			// optString turns any missing key into "", so every field is non-null.
			gps.imeiCode = o.optString("imeiCode");
			gps.realName = o.optString("realName");
			gps.latitude = o.optString("latitude");
			gps.longitude = o.optString("longitude");
			gps.timeStr = o.optString("timeStr");
			list.add(gps);
		}
		return list;
	}
}
