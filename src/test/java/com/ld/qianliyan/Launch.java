/*
 * Applies the system properties to the Robolectric shadows before the activity is built, so
 * startup sees the server, SIM number and GPS fix. After setup it fires the alarm that the
 * activity scheduled, which delivers the fix through the app's own receiver. It then advances the
 * main looper in 100 ms steps, interleaved with real sleeps, so replies from worker threads get
 * handled. Finally it draws the decor view into a bitmap and saves it.
 */
package com.ld.qianliyan;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: starts the app in its host, Robolectric, as Android would, and runs its main looper
 * for -Dseconds (default 10) against the server at -Dserver (default http://127.0.0.1:8080/).
 * The device may be given a SIM number (-Dphone) and a GPS fix (-Dlocation=lat,lon), delivered by
 * the app's own alarm. Writes a screenshot of the window to target/launch.png.
 * Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Set before the activity starts, because startup threads build their URLs from this
		// field.
		ToolString.server = System.getProperty("server", "http://127.0.0.1:8080/");
		if (System.getProperty("phone") != null) {
			// Set before the activity is built, since startup reads the SIM number.
			shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(System.getProperty("phone"));
		}
		if (System.getProperty("location") != null) {
			// The property is "lat,lon", e.g. "30.5,114.25" gives latitude 30.5 and longitude
			// 114.25.
			String[] ll = System.getProperty("location").split(",");
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(Double.parseDouble(ll[0]));
			fix.setLongitude(Double.parseDouble(ll[1]));
			shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (System.getProperty("location") != null) {
			// Sends the PendingIntent of the alarm the activity registered, so the receiver runs
			// just as a real alarm would deliver it.
			shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		}
		// Ten steps per second: with the default of 10 seconds that is 100 steps, each a real 100
		// ms sleep so HTTP threads can finish, followed by 100 ms of looper time so due messages
		// and delayed work run.
		for (int i = 0; i < 10 * Integer.getInteger("seconds", 10); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// try-with-resources closes the file even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/launch.png");
	}
}
