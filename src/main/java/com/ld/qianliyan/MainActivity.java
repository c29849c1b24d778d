/*
 * Shows the user's own position and other users' positions as markers on a Baidu map, keyed by
 * phone number. onCreate centres the map on the last position saved in local.txt. It then starts a
 * repeating GPS-list fetch, a repeating alarm broadcast, a version check and a database-check
 * thread, and loads the local phone number from file or from the telephony service. Worker threads
 * report back through handlerMessage with what codes 0 to 6. These redraw markers, recentre the
 * map, draw a trace polyline or start an update. Marker redraws are skipped while an info window
 * or a trace is shown, or while the activity is in the background.
 */
package com.ld.qianliyan;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.ld.qianliyan.model.GpsModel;
import com.ld.qianliyan.setting.SettingList;
import com.qianliyan.thread.CheckDataBaseThread;
import com.qianliyan.thread.GetTraceThread;
import com.qianliyan.thread.MessageThread;
import com.qianliyan.thread.RegisterUserThread;
import com.qianliyan.thread.TransData;
import com.qianliyan.thread.VersionThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity {

	/**
	 * Time of the last accepted back press in milliseconds; exit measures the 2000 ms double-press
	 * window from it.
	 */
	private long exitTime = 0;// 退出程序计时器
	private MapView mMapView = null;
	private BaiduMap mBaiduMap;
	/**
	 * gps信息列表
	 */
	private List<GpsModel> gpsList = new ArrayList<GpsModel>();
	OverlayOptions olp;
	public String inputphonenum = "";
	View viewPop;
	/**
	 * Set when a marker's info window opens; while true, initOverlay will not clear the map. Only
	 * showTrace resets it.
	 */
	public boolean b_info = false;
	/**
	 * Phone number of the last tapped marker; showTrace compares it with ToolString.phoneNumber to
	 * decide whether to append the current position.
	 */
	public String traceNum = "";
	/**
	 * True while a trace polyline is on the map; it blocks initOverlay and is cleared again by
	 * convertMapCenter.
	 */
	public boolean b_traceShow = false;
	GetTraceThread getTraceThread = null;
	TransData trData;
	Thread threadMessage;
	boolean openMessageThread = false;
	/**
	 * 对话框popwindow
	 */
	InfoWindow mInfowindow;
	MessageDialog mesDialog;
	boolean dialogMessageShowFlag = false;
	/**
	 * handler用来接受消息
	 */
	Handler handlerMessage;
	Handler handlerListener;
	Context context;
	boolean isForeground = false;
	FriendListFrontDialog fLfd;
	BitmapDescriptor bda;
	/**
	 * 判断是否第一次运行OnCreate
	 */
	boolean onCreate = false;
	public String name;
	public String phone;
	/**
	 * Runs the repeating fetch loop of setTimeShowMark; onDestroy empties its queue to stop the
	 * loop.
	 */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		bda = BitmapDescriptorFactory.fromResource(R.drawable.icon_red);
		context = this;
		// Published so other classes can reach this activity; ToolString.handler is only assigned
		// after iniHandler, because handlerMessage is null before that.
		ToolString.context = MainActivity.this;
		onCreate = true;
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		Button button = (Button) findViewById(R.id.id_setting);
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 初始显示以前获取的位置
		histroyGpsShow();

		// At this point inputphonenum is still empty because readFilePhoneNum has not run, so this
		// first getGpsList call starts no thread.
		showMapMark();
		setTimeShowMark();

		setAlarm();
		ToolString.b_firstLocation = true;
		iniHandler();
		// 获取版本信息
		checkVersion();
		ToolString.handler = handlerMessage;

		/*
		 *获取电话号码
		 */
		readFilePhoneNum();
		// Without a saved number, getPhoneNumber either stores the SIM number or starts
		// MessageThread, whose what=1 message later opens the registration dialog.
		if (inputphonenum.equals("")) {
			getPhoneNumber();
			ToolString.phoneNumber = inputphonenum;
		}
		iniButton();
		CheckDataBaseThread cdbt = new CheckDataBaseThread();
		cdbt.context = context;
		Thread threadCheckDataBase = new Thread(cdbt);
		threadCheckDataBase.start();
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// The extras come from the bundle that initOverlay attaches to each marker; only
				// markers whose extras carry a phone number open a window.
				LatLng ll = marker.getPosition();
				Bundle bundle = marker.getExtraInfo();
				String phoneNum = bundle.getString("phonenumber");
				traceNum = phoneNum;
				if (phoneNum != null) {
					String name = bundle.getString("name");
					String timeStr = bundle.getString("timestr");

					List<Map<String, String>> ls = new ArrayList<Map<String, String>>();
					Map<String, String> map = new HashMap<String, String>();
					map.put("phonenumber", phoneNum);
					map.put("name", name);
					// For the entry named "本机" the popup shows the current time instead of the
					// stored sample time.
					if (name.equals("本机")) {
						map.put("timestr", ToolString.currentTime());
					} else {
						map.put("timestr", timeStr);
					}

					ls.add(map);
					viewPop = View.inflate(context, R.layout.activity_popout, null);
					ListView popListView = (ListView) viewPop.findViewById(R.id.id_poplist);
					PopListAndpter poplistAdapter = new PopListAndpter(ls, context, handlerMessage);
					popListView.setAdapter(poplistAdapter);
					// The -47 vertical offset places the window above the marker icon rather than
					// over it.
					mInfowindow = new InfoWindow(viewPop, ll, -47);
					mBaiduMap.showInfoWindow(mInfowindow);
					b_info = true;
				}
				return false;
			}
		});

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			public void onMapClick(LatLng point) {
				// This hides the window but leaves b_info set, so marker redraws stay suspended.
				mBaiduMap.hideInfoWindow();
			}
		});
	}

	/**
	 * Schedules a repeating RTC_WAKEUP broadcast of "ELITOR_CLOCK", first now and then every 360
	 * 000 ms. Request code 0 and flags 0 make a repeat call reuse the same PendingIntent, so the
	 * old alarm is replaced rather than duplicated.
	 */
	public void setAlarm() {
		Intent intent = new Intent("ELITOR_CLOCK");
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 360 * 1000, pi);// 6min
	}

	/**
	 * Runs VersionThread with the current version; a what=5 message on handlerMessage leads to
	 * updateApk.
	 */
	public void checkVersion() {
		VersionThread versionThread = new VersionThread(ToolString.version, handlerMessage);
		Thread thread = new Thread(versionThread);
		thread.start();
	}

	public void updateApk() {
		UpdateVersion update = new UpdateVersion(this);
		update.checkUpdateInfo();
	}

	/**
	 * 在地图上创建mark标签
	 */
	public void initOverlay() {
		// The call does nothing unless all four conditions hold. Otherwise it clears the map,
		// re-adds ToolString.olp, then adds one red, draggable marker per GpsModel with its time,
		// phone number and name as extras.
		if (!b_info && !b_traceShow && isForeground && gpsList.size() > 0) {
			if (mBaiduMap != null) {
				mBaiduMap.clear();
				if (ToolString.olp != null) {
					mBaiduMap.addOverlay(ToolString.olp);
				}

				for (GpsModel gpsModel : gpsList) {
					Bundle bundle = new Bundle();
					bundle.putString("timestr", gpsModel.getTimeStr());
					bundle.putString("phonenumber", gpsModel.getImeiCode());
					bundle.putString("name", gpsModel.getRealName());
					// Coordinates are stored as strings; a non-numeric value makes Double.valueOf
					// throw NumberFormatException.
					LatLng A = new LatLng(Double.valueOf(gpsModel.latitude), Double.valueOf(gpsModel.longitude));

					OverlayOptions ooA = new MarkerOptions().position(A).icon(bda).zIndex(9).draggable(true)
							.extraInfo(bundle);
					mBaiduMap.addOverlay(ooA);

				}
			}
		}

	}

	public void convertMapCenter(String latitudeCenter, String longtitudeCenter) {
		// Recentring ends trace mode, so the next initOverlay may clear the polyline and redraw
		// markers.
		b_traceShow = false;
		// 创建地理坐标点
		LatLng cenpt = new LatLng(Double.valueOf(latitudeCenter), Double.valueOf(longtitudeCenter));
		// 初始化地图定位中心点
		MapStatus mMapStatus = new MapStatus.Builder()
				// 设置缩放中心点；缩放比例；
				.target(cenpt).zoom(17).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);

	}

	// 获取本机电话号码
	public void getPhoneNumber() {
		TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String t = tel.getLine1Number();
		if (t != null && !t.equals("")) {
			// Keeps everything from the first "1", dropping a country prefix: "+8613…" becomes
			// "13…". A number with no "1" makes indexOf return -1, and substring then throws.
			t = t.substring(t.indexOf("1"));
			inputphonenum = t;
			WritePhoneNum(inputphonenum);
			ToolString.phoneNumber = inputphonenum;
		} else {
			// When the SIM gives no number, MessageThread is started; handlerMessage's what=1
			// branch either prompts for the number or interrupts this thread.
			MessageThread mt = new MessageThread(handlerMessage);
			threadMessage = new Thread(mt);
			this.openMessageThread = true;
			threadMessage.start();
		}
	}

	/**
	 * Creates the ToolString.path directory if needed and overwrites qianliyan.txt with the
	 * number, which readFilePhoneNum reads on the next start. java.io.File collapses the doubled
	 * slash.
	 */
	public void WritePhoneNum(String phoneNum) {
		String filePath = ToolString.path;
		try {
			File file = new File(filePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			FileOutputStream fos = new FileOutputStream(filePath + "//qianliyan.txt");
			PrintWriter pw = new PrintWriter(fos);

			pw.write(phoneNum);

			pw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts TransData with receive flag 1 only once a number is known; its what=2 message makes
	 * the handler read the list from the latest trData.
	 */
	public void getGpsList() {
		int receiveFlag = 1;
		if (inputphonenum != null && !inputphonenum.equals("")) {
			trData = new TransData(receiveFlag, name, inputphonenum, handlerMessage);
			Thread traDataThread = new Thread(trData);

			traDataThread.start();
		}
	}

	public void showMapMark() {
		getGpsList();
	}

	/**
	 * The dialog is built once and reused. Its callback stores the typed number, registers it with
	 * ToolString.realImei on a RegisterUserThread and dismisses the dialog.
	 */
	public void ShowMessageDialog() {
		if (mesDialog == null) {
			mesDialog = new MessageDialog(MainActivity.this, R.style.dialog, new MessageDialog.ForPra() {
				@Override
				public void sendMessage(String pra) {
					ToolString.phoneNumber = pra;
					inputphonenum = pra;
					RegisterUserThread rg = new RegisterUserThread();
					rg.phoneNum = ToolString.phoneNumber;
					rg.imeiCode = ToolString.realImei;
					Thread reThread = new Thread(rg);
					reThread.start();
					mesDialog.dismiss();
				}
			});
		}
		mesDialog.show();
		// 0.3f sets the dialog height to 30% of the screen, e.g. 576 px on a 1920 px display.
		setDialogLocation(mesDialog, 0.3f);
	}

	@Override
	protected void onPause() {
		// Clearing the flag stops handler messages from drawing markers or opening the number
		// dialog while the activity is hidden.
		isForeground = false;
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ToolString.bMainStart = true;
		isForeground = true;
		// Every return to the foreground prompts again until a number has been entered.
		if (inputphonenum.equals("")) {
			ShowMessageDialog();
		}
		mMapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending fetch runnable; without this the setTimeShowMark loop keeps posting
		// after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		mMapView.onDestroy();
	}

	// 从文件中读取电话号码
	public void readFilePhoneNum() {
		String path = ToolString.path + "//qianliyan.txt";
		FileReader fr = null;
		File file = new File(path);
		if (file.exists()) {
			try {
				fr = new FileReader(file);
				BufferedReader reader = new BufferedReader(fr);
				try {
					// Spaces are stripped from the first line, so "138 0000 0000" becomes
					// "13800000000".
					String s = reader.readLine().replace(" ", "");
					inputphonenum = s;
					ToolString.phoneNumber = s;
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	// 第一次gps的位置显示
	public void firstLocationShow() {
		// Runs once per ToolString.b_firstLocation = true, which onCreate sets, on the first
		// what=3 received while in the foreground.
		if (isForeground && ToolString.b_firstLocation == true) {
			ToolString.b_firstLocation = false;
			mBaiduMap.addOverlay(ToolString.olp);
			convertMapCenter(ToolString.latitude, ToolString.longtitude);
		}
	}

	// 初次显示
	public void histroyGpsShow() {
		// The onCreate flag limits this to the first call after creation.
		if (onCreate) {
			onCreate = false;
			if (ToolString.FirstDownLoad && ToolString.brand.equals("Xiaomi")) {
				showXiaoMiTip();
			}
			// The first line is "lat,lng". For example "39.9, 116.4" loses its spaces, then splits
			// at the comma into "39.9" and "116.4". These values are also stored in ToolString for
			// firstLocationShow and showTrace.
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "//qianliyan//local.txt";
			FileReader fr = null;
			File file = new File(path);
			if (file.exists()) {
				try {
					fr = new FileReader(file);
					BufferedReader reader = new BufferedReader(fr);
					try {
						String s = reader.readLine().replace(" ", "");
						reader.close();
						String la = s.substring(0, s.indexOf(","));
						String lo = s.substring(s.indexOf(",") + 1, s.length());
						ToolString.latitude = la;
						ToolString.longtitude = lo;
						LatLng cenpt = new LatLng(Double.valueOf(la), Double.valueOf(lo));
						// 初始化地图定位中心点
						MapStatus mMapStatus = new MapStatus.Builder()
								// 设置缩放中心点；缩放比例；
								.target(cenpt).zoom(17).build();
						// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
						MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
						// 改变地图状态
						mBaiduMap.setMapStatus(mMapStatusUpdate);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void iniHandler() {
		// Message codes: 0 is a failure toast, 1 is the phone-number prompt, 2 is a new GPS list,
		// 3 is a new local sample, 4 recentres on a number, 5 is an app update, and 6 is a trace
		// result whose arg1 is 0 for data and 1 for a network failure.
		handlerMessage = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					Toast toast = Toast.makeText(getBaseContext(), ToolString.FAilTIP, Toast.LENGTH_SHORT);
					toast.show();
				}
				if (msg.what == 1) {
					if (inputphonenum.equals("")) {
						if (isForeground) {
							ShowMessageDialog();
						}
					} else {
						// The number is already known, so the prompting MessageThread started in
						// getPhoneNumber is interrupted.
						threadMessage.interrupt();
					}
				}
				if (msg.what == 2) {
					// An empty result keeps the previous list and the markers already drawn.
					if (trData.gpsList.size() > 0) {
						gpsList = trData.gpsList;
						initOverlay();
					}
				}
				if (msg.what == 3) {
					// 最新采样坐标
					firstLocationShow();
					initOverlay();
				}
				if (msg.what == 4) {
					String num = msg.getData().getString("num");
					// "local" means the device's own last position; any other value is matched
					// against each entry's imei code, and the first match wins.
					if (num.equals("local")) {
						convertMapCenter(ToolString.latitude, ToolString.longtitude);
					} else {
						for (GpsModel gpsModel : gpsList) {
							if (gpsModel.getImeiCode().equals(num)) {
								convertMapCenter(gpsModel.getLatitude(), gpsModel.getLongitude());
								break;
							}
						}
					}
				}
				if (msg.what == 5) {
					updateApk();
				}
				if (msg.what == 6) {
					if (msg.arg1 == 0) {
						ArrayList ls = msg.getData().getParcelableArrayList("list");

						mBaiduMap.hideInfoWindow();
						showTrace(ls);
					} else if (msg.arg1 == 1) {
						Toast.makeText(context, "网络连接不通", Toast.LENGTH_LONG).show();
					}
				}
			}
		};
	}

	/**
	 * The polyline is added on top of the current overlays without clearing them. b_traceShow then
	 * blocks marker redraws until convertMapCenter runs.
	 */
	public void showTrace(ArrayList ls) {
		List<GpsModel> gpsLs = ls;
		b_traceShow = true;
		b_info = false;
		List<LatLng> lls = new ArrayList<LatLng>();
		LatLng ll;
		for (GpsModel gpsModel : gpsLs) {
			ll = new LatLng(Double.parseDouble(gpsModel.getLatitude()), Double.parseDouble(gpsModel.getLongitude()));
			lls.add(ll);
		}
		// When the traced number is this device's, the current position is appended as the final
		// point of the line.
		if (traceNum.equals(ToolString.phoneNumber)) {
			LatLng llnow = new LatLng(Double.parseDouble(ToolString.latitude),Double.parseDouble(ToolString.longtitude));
			lls.add(llnow);
		}
		// 添加路线（轨迹）
		OverlayOptions ooPolyline = new PolylineOptions().width(1).color(0xAAFF0000).points(lls);
		mBaiduMap.addOverlay(ooPolyline);
	}

	public void iniButton() {
		Button friendListButton = (Button) findViewById(R.id.id_btnfriendlist);
		friendListButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both the friend list and the authorization dialog require a registered number
				// first.
				if (inputphonenum.equals("")) {
					Toast.makeText(context, "请先注册本机手机号！", Toast.LENGTH_LONG).show();
					ShowMessageDialog();
				} else {
					fLfd = new FriendListFrontDialog(context, R.style.add_dialog,handlerMessage);
					fLfd.show();
					Window win = fLfd.getWindow();
					WindowManager.LayoutParams la = win.getAttributes();
					win.setGravity(Gravity.LEFT | Gravity.TOP);
					// The friend list is pinned to the top-left, offset 70 px right and 96 px
					// down, and sized 250 by 1000 px.
					la.y = 96;
					la.x = 70;
					la.width = 250;
					la.height = 1000;
					win.setAttributes(la);
				}
			}
		});

		Button shouquanButton = (Button) findViewById(R.id.id_shouquan);
		shouquanButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (inputphonenum.equals("")) {
					Toast.makeText(context, "请先注册本机手机号！", Toast.LENGTH_SHORT).show();
					ShowMessageDialog();
				} else {
					Dialog shouquan = new ShouQuanDialog(MainActivity.this, R.style.dialog, new ShouQuanDialog.ForPra() {
						@Override
						public void sendMessage(String phoneNum, String chenghu) {
							// The name stored here is the one getGpsList later passes to
							// TransData.
							name = chenghu;
							phone = phoneNum;
						}
					});
					shouquan.show();
					setDialogLocation(shouquan, 0.38f);
				}
			}
		});
		Button setBut = (Button) findViewById(R.id.id_setting);
		setBut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MainActivity.this, SettingList.class);
				startActivity(intent);

			}
		});
	}

	public void setTimeShowMark() {
		// The first run comes 10 ms after onCreate returns; after that the fetch repeats every
		// ToolString.downLoadSpan ms, truncated to int.
		final int downTime = (int) ToolString.downLoadSpan;
		handler = new Handler();

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// 要做的事情
				showMapMark();
				handler.postDelayed(this, downTime);
			}
		};
		handler.postDelayed(runnable, 10);
	}

	public boolean showXiaoMiTip() {
		if (ToolString.FirstDownLoad) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_xiaomitip, null);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			builder.setView(view);
			builder.setTitle("提示：");
			// Copies the activity window's attributes with alpha 0.7 onto the dialog. Clearing
			// FirstDownLoad keeps the tip from showing again while the process lives.
			WindowManager.LayoutParams p = getWindow().getAttributes();
			p.alpha = 0.7f;
			AlertDialog d1 = builder.show();
			Window dialogWindow = d1.getWindow();
			dialogWindow.setAttributes(p);
			ToolString.FirstDownLoad = false;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean end = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			exit();
			end = false;
			break;
		default:
			end = super.onKeyDown(keyCode, event);
			break;
		}
		return end;
	}

	public void exit() {
		// A press more than 2000 ms after the last recorded one only shows a toast. For example,
		// presses at 10 000 and 11 500 ms finish the activity, while a second press at 12 500 ms
		// toasts again.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出！", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			mBaiduMap = null;
			finish();
		}
	}

	/**
	 * 处理dialog在主界面中显示的位置
	 * 
	 * @param dialog
	 *            相关dialog
	 * @param height
	 *            dialog高占总屏幕的比例
	 */
	public void setDialogLocation(Dialog dialog, float height) {
		Window dialogWindow = dialog.getWindow();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Full screen width; the height is the given fraction of screen height, and the window is
		// drawn at 70% opacity.
		lp.width = d.getWidth(); // 宽度设置为全屏
		lp.height = (int) (d.getHeight() * height);
		lp.alpha = 0.7f; // 设置本身透明度
		dialogWindow.setAttributes(lp);
	}

}
