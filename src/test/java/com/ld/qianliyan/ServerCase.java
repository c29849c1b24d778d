package com.ld.qianliyan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.qianliyan.server.StubServer;
import com.qianliyan.thread.HttpUtil;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in for each test, points the app at it and resets the app's statics. */
public abstract class ServerCase {
	protected static final String ME = "13800138000";
	protected static final String FRIEND = "13912345678";
	protected StubServer server;
	protected Path apk;

	@Before
	public void startServer() throws IOException {
		apk = Files.write(Files.createTempFile("qianliyanL", ".apk"), "apk".getBytes());
		startServer(ToolString.version);
		ToolString.path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qianliyan";
		ToolString.phoneNumber = "";
		ToolString.share = true;
		ToolString.olp = null;
		ToolString.latitude = null;
		ToolString.longtitude = null;
		ToolString.brand = Build.BRAND;
		ToolString.FirstDownLoad = false;
		ToolString.bMainStart = false;
	}

	protected void startServer(String version) throws IOException {
		server = new StubServer(0, version, apk);
		ToolString.server = "http://127.0.0.1:" + server.port() + "/";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** what the server answers, as the app's own client reads it */
	protected static String call(String operation, String... params) {
		return HttpUtil.get(operation, params);
	}

	protected static void saveNumber(String number) throws IOException {
		new File(ToolString.path).mkdirs();
		FileWriter w = new FileWriter(ToolString.path + "/qianliyan.txt");
		w.write(number);
		w.close();
	}

	/** lets the app's threads work and runs what they post to the main looper until cond holds */
	protected static void await(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(cond.getAsBoolean());
	}
}
