/*
 * Drives MainActivity under Robolectric against a live test server. Helpers inherited from
 * ServerCase do the setup: call sends requests directly and returns the reply text, saveNumber
 * stores the local number, and await waits for conditions set by background threads. Each test
 * sets up server data or shared ToolString fields first, starts the activity, then clicks views
 * and checks markers, map status, toasts, dialogs or server state.
 */
package com.ld.qianliyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerCase {

	private ActivityController<MainActivity> controller;

	/**
	 * setup() runs the activity through create, start and resume; the controller is kept so a test
	 * can destroy the activity later.
	 */
	private MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	private static MapView mapView(MainActivity a) {
		return (MapView) a.findViewById(R.id.bmapView);
	}

	private static MapStatus status(MainActivity a) {
		return mapView(a).getMap().getMapStatus();
	}

	/**
	 * Markers are found by the "phonenumber" entry in their extra info, the key LocationReceiver
	 * sets on the own marker; null means no such marker is on the map yet.
	 */
	private static Marker marker(MainActivity a, String phone) {
		for (int i = 0; i < mapView(a).getChildCount(); i++) {
			View v = mapView(a).getChildAt(i);
			if (v instanceof Marker && phone.equals(((Marker) v).getExtraInfo().getString("phonenumber"))) {
				return (Marker) v;
			}
		}
		return null;
	}

	/**
	 * A Polyline child on the map means a trace has been drawn.
	 */
	private static boolean hasTrack(MainActivity a) {
		for (int i = 0; i < mapView(a).getChildCount(); i++) {
			if (mapView(a).getChildAt(i) instanceof Polyline) {
				return true;
			}
		}
		return false;
	}

	/** a friend who lets ME see them, with two samples; the refresh draws them */
	private MainActivity startWithFriend() throws Exception {
		// Two samples are uploaded directly; the later one, 31.2,121.5, is the position the tests
		// expect on the friend's marker.
		call("upload", "phone", FRIEND, "latitude", "31.1", "longitude", "121.4", "time", "2026-12-15 08:00:00");
		call("upload", "phone", FRIEND, "latitude", "31.2", "longitude", "121.5", "time", "2026-12-15 09:00:00");
		// FRIEND grants ME, so ME's refresh returns FRIEND under the name "老王".
		call("grant", "owner", FRIEND, "friend", ME, "name", "老王");
		saveNumber(ME);
		final MainActivity a = start();
		// Runs the startup work posted to the looper; await then waits for the refresh thread's
		// reply to put the marker on the map.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		await(() -> marker(a, FRIEND) != null);
		return a;
	}

	@Test
	public void startCentresOnSavedPositionAndTipsXiaomiOnce() throws Exception {
		// Writes local.txt in the same "lat,lon" form LocationReceiver uses; the test expects the
		// map to start centred on it.
		new File(ToolString.path).mkdirs();
		FileWriter w = new FileWriter(ToolString.path + "/local.txt");
		w.write("30.5,114.25");
		w.close();
		// The brand value and FirstDownLoad together make the one-time tip dialog show; the second
		// start without reset expects no dialog, so the flag must be consumed by the first start.
		ToolString.brand = "Xiaomi";
		ToolString.FirstDownLoad = true;
		MainActivity a = start();
		assertEquals(30.5, status(a).target.latitude, 1e-9);
		assertEquals(114.25, status(a).target.longitude, 1e-9);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Cleared so that getLatestAlertDialog returns null unless the second start shows a new
		// dialog.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void numberDialogChecksSavesAndRegisters() throws Exception {
		MainActivity a = start();
		// With no number known, the friend list button only toasts; the authorise button toasts
		// too (two toasts in all) and opens the number dialog.
		a.findViewById(R.id.id_btnfriendlist).performClick();
		assertEquals("请先注册本机手机号！", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.id_shouquan).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof MessageDialog && d.isShowing());
		EditText number = (EditText) d.findViewById(R.id.phoneNum);
		// "12345" fails isMobileNO, so the test expects a toast and no saved qianliyan.txt.
		number.setText("12345");
		d.findViewById(R.id.id_phonesubmit).performClick();
		assertEquals("亲，手机号码输入有误哦~~~", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(ToolString.path, "qianliyan.txt").exists());
		number.setText(ME);
		d.findViewById(R.id.id_phonesubmit).performClick();
		assertFalse(d.isShowing());
		assertEquals(ME, ToolString.phoneNumber);
		assertEquals(ME, Files.readString(new File(ToolString.path, "qianliyan.txt").toPath()));
		// Registration happens on a background thread, so the test waits until the server reports
		// the number as registered.
		await(() -> call("isRegistered", "phone", ME).contains("true"));
	}

	@Test
	public void simNumberIsTakenWithoutAsking() {
		TelephonyManager tel = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM number carries a "+86" prefix; the test expects it stripped to ME and no number
		// dialog shown.
		shadowOf(tel).setLine1Number("+86" + ME);
		start();
		assertEquals(ME, ToolString.phoneNumber);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void startUpCheckRegistersSavedNumber() throws Exception {
		saveNumber(ME);
		start();
		assertEquals(ME, ToolString.phoneNumber);
		await(() -> call("isRegistered", "phone", ME).contains("true"));
	}

	@Test
	public void friendsAreDrawnAndAFailedRefreshToasts() throws Exception {
		MainActivity a = startWithFriend();
		assertEquals("老王", marker(a, FRIEND).getExtraInfo().getString("name"));
		assertEquals(31.2, marker(a, FRIEND).getPosition().latitude, 1e-9);
		// With the server stopped, advancing the looper by one refresh interval (downLoadSpan,
		// 60000 ms) triggers another fetch that fails and shows FAilTIP.
		server.stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) ToolString.downLoadSpan));
		await(() -> ToolString.FAilTIP.equals(ShadowToast.getTextOfLatestToast()));

		// After destroy, a further interval passes, a real sleep gives any worker time to post,
		// and idle delivers anything posted; no toast means the refresh stopped with the activity.
		controller.destroy();
		ShadowToast.reset();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) ToolString.downLoadSpan));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alarmTakesOwnPositionShowsAndUploadsIt() throws Exception {
		saveNumber(ME);
		final MainActivity a = start();
		LocationManager gps = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(23.5);
		fix.setLongitude(114.0);
		shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// The alarm's PendingIntent is kept so the test can fire the receiver on demand.
		PendingIntent alarm = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation;
		// With sharing off, the marker and map centre still update, but nothing is uploaded; the
		// check below confirms that 23.5 never reached the server.
		ToolString.share = false;
		alarm.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("本机", marker(a, ME).getExtraInfo().getString("name"));
		assertEquals(23.5, status(a).target.latitude, 1e-9);

		// With sharing on, the second fire uploads 22.5, and local.txt is overwritten to
		// "22.5,114.0".
		ToolString.share = true;
		fix.setLatitude(22.5);
		shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		alarm.send();
		await(() -> call("trace", "phone", ME).contains("22.5"));
		assertFalse(call("trace", "phone", ME).contains("23.5"));
		assertEquals("22.5,114.0", Files.readString(new File(ToolString.path, "local.txt").toPath()));
	}

	@Test
	public void markerPopupDrawsTrackAndMapTapHidesIt() throws Exception {
		final MainActivity a = startWithFriend();
		marker(a, FRIEND).performClick();
		ListView pop = (ListView) a.findViewById(R.id.id_poplist);
		// getView is called directly to get a row with its live trace listener.
		View row = pop.getAdapter().getView(0, null, pop);
		assertEquals("老王", ((TextView) row.findViewById(R.id.id_popname)).getText().toString());
		row.findViewById(R.id.id_poptrace).performClick();
		// The trace arrives through message 6; once it is drawn, the test expects the popup to be
		// gone.
		await(() -> hasTrack(a));
		assertNull(a.findViewById(R.id.id_poplist));

		marker(a, FRIEND).performClick();
		assertNotNull(a.findViewById(R.id.id_poplist));
		long now = SystemClock.uptimeMillis();
		// A down and up touch on the map is expected to hide the popup that was reopened.
		mapView(a).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		mapView(a).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		assertNull(a.findViewById(R.id.id_poplist));

		// With the server stopped, the trace thread sends message 6 with arg1 1, which the test
		// expects to show "网络连接不通".
		server.stop();
		marker(a, FRIEND).performClick();
		pop = (ListView) a.findViewById(R.id.id_poplist);
		pop.getAdapter().getView(0, null, pop).findViewById(R.id.id_poptrace).performClick();
		await(() -> "网络连接不通".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void friendListCentresOnThePickedFriend() throws Exception {
		MainActivity a = startWithFriend();
		a.findViewById(R.id.id_btnfriendlist).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		final ListView list = (ListView) d.findViewById(R.id.id_frontlist);
		// Rows arrive asynchronously: "本机" plus one friend gives two. Clicking position 1 maps to
		// friends.get(0) and sends message 4 with FRIEND's number; idle delivers it, and the map
		// centres on that friend's latest longitude, 121.5.
		await(() -> list.getAdapter().getCount() == 2);
		assertEquals("本机", list.getAdapter().getItem(0));
		assertEquals("老王", list.getAdapter().getItem(1));
		list.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing());
		assertEquals(121.5, status(a).target.longitude, 1e-9);
	}

	@Test
	public void authorisingChecksTheNumberAndSendsTheGrant() throws Exception {
		saveNumber(ME);
		MainActivity a = start();
		a.findViewById(R.id.id_shouquan).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.id_sqphone)).setText("1391234");
		d.findViewById(R.id.id_sqsubmit).performClick();
		assertEquals("亲，手机号码输入有误哦~~~", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		((EditText) d.findViewById(R.id.id_sqphone)).setText(FRIEND);
		((EditText) d.findViewById(R.id.id_sqname)).setText("小李");
		d.findViewById(R.id.id_sqsubmit).performClick();
		assertFalse(d.isShowing());
		// name and phone on the activity are the values passed to the ForPra callback.
		assertEquals("小李", a.name);
		assertEquals(FRIEND, a.phone);
		await(() -> call("grants", "owner", ME).contains("{\"userName\":\"小李\",\"userNum\":\"" + FRIEND + "\"}"));
	}

	@Test
	public void newerVersionDownloadsAndStartsTheInstaller() throws Exception {
		// The server is restarted reporting "2.0", which differs from ToolString.version "1.0", so
		// VersionThread sends message 5 and the update dialog appears; the positive button starts
		// the download, and the test expects the installer intent on a file whose content is
		// "apk".
		server.stop();
		startServer("2.0");
		saveNumber(ME);
		final MainActivity a = start();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("apk", Files.readString(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		saveNumber(ME);
		MainActivity a = start();
		// The first back press only toasts and keeps the activity; the second finishes it.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}
}
