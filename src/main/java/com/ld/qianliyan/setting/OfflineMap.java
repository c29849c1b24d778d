/*
 * Shows a two-tab screen for offline map packages: a city list for starting downloads and a local
 * list for watching and deleting downloaded ones. onCreate initializes the MKOfflineMap engine,
 * fills groupList and childList from the hot-city and nationwide lists, and binds them to an
 * ExpandAdapter; tapping a downloadable group or child calls mOffline.start. The local tab loads
 * localMapList from getAllUpdateInfo into a LocalMapAdapter. Progress arrives through
 * onGetOfflineMapState, which calls updateView to reload localMapList and notify both adapters,
 * and mOffline is released in onDestroy.
 */
package com.ld.qianliyan.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.ld.qianliyan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OfflineMap extends Activity implements MKOfflineMapListener {
	/**
	 * Offline map engine; created and initialized in onCreate before any list query, and destroyed
	 * in onDestroy.
	 */
	private MKOfflineMap mOffline = null;
	/**
	 * Becomes true only once the local tab has built lAdapter; updateView checks it because
	 * lAdapter is null until then.
	 */
	private boolean iniAdapterFlag = false;
	private ArrayList<MKOLUpdateElement> localMapList = null;// 离线信息列表
	private LocalMapAdapter lAdapter = null; // 离线列表

	/*
	 * 返回
	 */
	public void finsh() {
		// Same effect as the back button handler set up in onCreate.
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_offline);
		Button btnFinsh = (Button) findViewById(R.id.btn_back);
		btnFinsh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		mOffline = new MKOfflineMap();
		// The engine gets this activity, which is the MKOfflineMapListener, before any list or
		// download call below.
		mOffline.init(this);
		// Order matters: iniExpandView creates the lists and finds exlistView, iniExpandData fills
		// the lists, and bindExpandListView attaches them; reordering reaches null fields.
		iniExpandView();
		iniExpandData();
		bindExpandListView();

		Button cityBt = (Button) this.findViewById(R.id.clButton);
		cityBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Shows the city list and hides the local one; no data is reloaded on this switch.
				LinearLayout cl = (LinearLayout) OfflineMap.this
						.findViewById(R.id.citylist_layout);
				LinearLayout ll = (LinearLayout) OfflineMap.this
						.findViewById(R.id.localmap_layout);
				ll.setVisibility(View.GONE);
				cl.setVisibility(View.VISIBLE);
			}
		});
		Button localCityBt = (Button) this.findViewById(R.id.localButton);
		localCityBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tap finds the ListView again, reloads localMapList from the engine and
				// builds a fresh adapter, so the tab opens on current data with no row selected.
				iniListView();
				iniListViewData();
				lAdapter = new LocalMapAdapter();
				iniAdapterFlag = true;
				listView.setAdapter(lAdapter);
				LinearLayout cl = (LinearLayout) OfflineMap.this
						.findViewById(R.id.citylist_layout);
				LinearLayout ll = (LinearLayout) OfflineMap.this
						.findViewById(R.id.localmap_layout);
				ll.setVisibility(View.VISIBLE);
				cl.setVisibility(View.GONE);
			}
		});

	}

	@Override
	protected void onDestroy() {
		mOffline.destroy();
		super.onDestroy();
	}

	/**
	 * getCount and getItem read the activity's localMapList directly, so when updateView replaces
	 * that list the next notify shows the new contents.
	 */
	public class LocalMapAdapter extends BaseAdapter {

		/**
		 * Position whose action bar is shown; -1 means none.
		 */
		private int selectItem = -1;

		// 设置选择项
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}

		public int getSelectItem() {

			return selectItem;
		}

		public int getCount() {
			return localMapList.size();
		}

		public Object getItem(int position) {
			System.out.println("Offlinemap.java Function ====>>getItem");
			return localMapList.get(position);
		}

		public long getItemId(int position) {
			return position;// 这个是返回的ID
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			System.out.println("Offlinemap.java Function ====>>getView");
			final MKOLUpdateElement e = (MKOLUpdateElement) getItem(position);
			// A new row is inflated on every call and convertView is ignored, so no recycled row
			// carries old visibility into initViewItem.
			View view = View.inflate(OfflineMap.this,
					R.layout.offline_localmap_list2, null);
			initViewItem(view, e, position);
			return view;
		}

		void initViewItem(View view, final MKOLUpdateElement e,
				final int position) {
			System.out.println("Offlinemap.java Function ====>>initViewItem");
			ViewHoder localViewHolder = new ViewHoder(view);
			view.setTag(localViewHolder);

			// For example serversize 2097152 gives the name followed by "(2.0M)".
			localViewHolder.name.setText(e.cityName + "(" + formatDataSize(e.serversize) + ")");
			localViewHolder.download.setText("%");
			String ratioText = String.valueOf(e.ratio) + "%";
			// For example status 1 and ratio 45 give "正在下载45%"; the "%" set just before is always
			// overwritten.
			localViewHolder.download.setText(getDownloadStatus(e.status) + ratioText);
			// A full ratio overrides the status label, so 100% always reads "已下载".
			if (ratioText.equals("100%")) {
				localViewHolder.download.setText("已下载");
			}

			// Only the row at selectItem shows its action bar; other rows keep the layout's
			// default visibility.
			if (this.selectItem == position) {
				localViewHolder.linearLocalDo.setVisibility(View.VISIBLE);
			}

			localViewHolder.delete.setText("删除");// 删除按钮
			localViewHolder.delete
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Removes by city id, then updateView reloads the list so the deleted
							// row disappears.
							mOffline.remove(e.cityID);// 删除
							updateView();// 更新显示
						}
					});
		}
	}

	/**
	 * Codes outside 0 to 4 keep the initial "已下载", so status 7 gives "已下载".
	 */
	public String getDownloadStatus(int status) {
		String sS = "已下载";
		switch (status) {
		case 0:
			sS = "未定义";
			break;
		case 1:
			sS = "正在下载";
			break;
		case 2:
			sS = "等待下载";
			break;
		case 3:
			sS = "已暂停";
			break;
		case 4:
			sS = "已下载";
			break;
		}

		return sS;
	}

	// 更新状态显示
	public void updateView() {
		// Called from progress callbacks and after a delete; the empty-list fallback keeps
		// getCount from reading null.
		localMapList = mOffline.getAllUpdateInfo();
		if (localMapList == null) {
			localMapList = new ArrayList<MKOLUpdateElement>();
		}

		// lAdapter exists only after the local tab has been opened once.
		if (iniAdapterFlag) {
			lAdapter.notifyDataSetChanged();
		}

		((BaseAdapter) exlistView.getAdapter()).notifyDataSetChanged();

	}

	/**
	 * Below 1 MiB integer division gives whole K, so 524288 becomes "512K" and 1023 becomes "0K";
	 * larger sizes get one decimal in M, so 3145728 becomes "3.0M".
	 */
	public String formatDataSize(int size) {
		String ret = "";
		if (size < (1024 * 1024)) {
			ret = String.format("%dK", size / 1024);
		} else {
			ret = String.format("%.1fM", size / (1024 * 1024.0));
		}
		return ret;
	}

	/**
	 * Only type 0, progress, is handled; state is passed to getUpdateInfo, and a null record skips
	 * the refresh.
	 */
	public void onGetOfflineMapState(int type, int state) {
		switch (type) {
		case 0: {
			// 下载进度更新
			MKOLUpdateElement update = mOffline.getUpdateInfo(state);
			// 处理下载进度更新提示
			if (update != null) {
				updateView();
			}
		}
			break;
		default:
			break;
		}

	}

	/*********** 控件 **************************/
	private ExpandableListView exlistView;
	private ListView listView;
	/**** 数据 *********/
	private List<ArrayList<MKOLSearchRecord>> childList;
	/**
	 * groupList and childList grow in step, so index i of each describes the same group; a
	 * childList entry is null when the record has no child cities.
	 */
	private List<Map<String, String>> groupList;

	/*
	 * 本地地图列表一行中的控件引用
	 */
	private class ViewHoder {
		TextView name;
		TextView alpha;
		TextView download; // 下载状态
		ImageView expand; // 展开标记
		Button showMap; // 显示地图
		Button delete; // 删除
		Button downloadBtn; // 下载
		LinearLayout linearLocalDo;

		/**
		 * Looks each row control up once from the inflated row layout.
		 */
		public ViewHoder(View view) {
			alpha = (TextView) view.findViewById(R.id.localCityTitle);
			download = (TextView) view.findViewById(R.id.localDownloadStatus);
			name = (TextView) view.findViewById(R.id.localCityName);
			showMap = (Button) view.findViewById(R.id.btnLocalShowmap);
			downloadBtn = (Button) view.findViewById(R.id.btnLocalDownload);
			delete = (Button) view.findViewById(R.id.btnLocalDelete);
			expand = (ImageView) view.findViewById(R.id.localexpand);
			linearLocalDo = (LinearLayout) view.findViewById(R.id.linearLocalDo);
		}
	}

	/**
	 * ExpandAdapter reads groupList and childList, so iniExpandData must have filled them first.
	 */
	public void bindExpandListView() {
		// 1)创建一个adapter对象
		ExpandAdapter localExpandAdapter = new ExpandAdapter(this, mOffline,
				groupList, childList);
		// 2)为ExpandableListView添加适配器
		exlistView.setAdapter(localExpandAdapter);
		// 设置义组事件监听--展开
		exlistView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				int cityId = 0;
				System.out.println("Enter Function:setOnGroupClickListener");
				// A group with children, or a null group entry, only toggles expansion; only a
				// childless group starts a download.
				if ((childList.get(groupPosition) != null && childList.get(
						groupPosition).size() > 0)
						|| groupList.get(groupPosition) == null) {
					// 有下级城市的组只展开，不下载
				} else {
					// iniExpandData stored the id as a string, so it is parsed back here.
					cityId = Integer.valueOf(groupList.get(groupPosition)
							.get("cityId").toString());
					mOffline.start(cityId);
					((BaseAdapter) exlistView.getAdapter())
							.notifyDataSetChanged();
				}
				// Returning false leaves expand and collapse handling to the list itself.
				return false;
			}
		});
		// 设置子项的事件监听--展开
		exlistView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				boolean retValue = false;
				System.out.println("Enter Function:setOnChildClickListener");
				MKOLSearchRecord mMKOLSearchRecord = childList.get(groupPosition)
						.get(childPosition);

				if (mMKOLSearchRecord != null) {
					// Starts the tapped child's download, including the whole-province entry added
					// first, and returns true to consume the click.
					mOffline.start(mMKOLSearchRecord.cityID);
					((BaseAdapter) exlistView.getAdapter())
							.notifyDataSetChanged();
					retValue = true;
				}

				return retValue;
			}
		});

	}

	public void iniExpandData() {
		ArrayList<MKOLSearchRecord> hotCityList = mOffline.getHotCityList();
		ArrayList<MKOLSearchRecord> offlineCityList = mOffline
				.getOfflineCityList();
		Iterator<MKOLSearchRecord> hotIterator = hotCityList.iterator();

		Iterator<MKOLSearchRecord> offlineIterator = offlineCityList.iterator();
		// 1)添加热门城市的名字
		while (hotIterator.hasNext()) {
			// Each hot city becomes one group map with name, formatted size, type, id and the
			// "热门城市" section label, and its child list goes in at the same index even when null.
			Map<String, String> map = new HashMap<String, String>();
			MKOLSearchRecord hotRecord = hotIterator.next();
			map.put("cityName", hotRecord.cityName);
			map.put("size", formatDataSize(hotRecord.size));
			map.put("cityType", String.valueOf(hotRecord.cityType));
			map.put("cityId", String.valueOf(hotRecord.cityID));
			map.put("alpha", "热门城市");
			groupList.add(map);
			ArrayList<MKOLSearchRecord> hotChildren = hotRecord.childCities;
			childList.add(hotChildren);
		}

		// 2)添加全国的名字
		while (offlineIterator.hasNext()) {
			Map<String, String> map = new HashMap<String, String>();
			MKOLSearchRecord offlineRecord = offlineIterator.next();
			map.put("cityName", offlineRecord.cityName);
			map.put("size", formatDataSize(offlineRecord.size));
			map.put("cityType", String.valueOf(offlineRecord.cityType));
			map.put("cityId", String.valueOf(offlineRecord.cityID));
			map.put("alpha", "全国");
			groupList.add(map);
			ArrayList<MKOLSearchRecord> offlineChildren = offlineRecord.childCities;
			// 添加的一级城市是包含在二级城市里
			if (offlineChildren != null) {
				// A synthetic first child carrying the province's own id and size, so tapping it
				// downloads the whole province package.
				MKOLSearchRecord provinceRecord = new MKOLSearchRecord();
				provinceRecord.cityID = offlineRecord.cityID;
				provinceRecord.cityName = "全省地图包";
				provinceRecord.cityType = offlineRecord.cityType;
				provinceRecord.size = offlineRecord.size;
				offlineChildren.add(0, provinceRecord);
			}
			// Added even when null, keeping childList aligned with groupList.
			childList.add(offlineChildren);

		}

	}

	private void iniExpandView() {
		childList = new ArrayList<ArrayList<MKOLSearchRecord>>();
		groupList = new ArrayList<Map<String, String>>();
		exlistView = (ExpandableListView) this.findViewById(R.id.citylist);
		// Null removes the default expand arrow.
		exlistView.setGroupIndicator(null);
	}

	public void iniListView() {
		listView = (ListView) this.findViewById(R.id.localmaplist);
		// Tapping a row records it as selected and invalidates the list so every row is redrawn
		// with the action bar only on the chosen one.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				lAdapter.setSelectItem(position);
				lAdapter.notifyDataSetInvalidated();
			}
		});
	}

	public void iniListViewData() {
		// Same null-to-empty rule as updateView, so the adapter never counts a null list.
		localMapList = mOffline.getAllUpdateInfo();
		if (localMapList == null) {
			localMapList = new ArrayList<MKOLUpdateElement>();
		}
	}
}
