/*
 * Shows a list whose first row is this device, followed by every friend whose position this phone
 * may see, and reports the picked row to the caller's handler as message 4 before closing.
 * onCreate adds the fixed first row, then starts a TransData fetch on a background thread. That
 * fetch's reply handler appends the friend names in list order. This keeps rows and friends
 * aligned, so row n always maps to friends.get(n - 1).
 */
package com.ld.qianliyan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ld.qianliyan.model.GpsModel;
import com.qianliyan.thread.TransData;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表：本机和每个可以看到位置的好友，选中后发送消息4（num为手机号，本机为"local"）
 */
public class FriendListFrontDialog extends Dialog {
	Handler handler;
	TransData trData;
	/**
	 * Starts empty, so a click on row 0 before the fetch returns never touches it; a successful
	 * fetch replaces the whole list.
	 */
	List<GpsModel> friends = new ArrayList<GpsModel>();
	ArrayAdapter<String> adapter;

	public FriendListFrontDialog(Context context, int theme, Handler handler) {
		super(context, theme);
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendlist_front);
		ListView listView = (ListView) findViewById(R.id.id_frontlist);
		adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1);
		adapter.add("本机");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message msg = handler.obtainMessage(4);
				Bundle bundle = new Bundle();
				// Row 0 sends "local"; any other row sends the phone kept in imeiCode, e.g. row 2
				// sends friends.get(1).getImeiCode().
				bundle.putString("num", position == 0 ? "local" : friends.get(position - 1).getImeiCode());
				msg.setData(bundle);
				handler.sendMessage(msg);
				dismiss();
			}
		});
		// The reply Handler is created inside onCreate on the main thread, so handleMessage also
		// runs there and may change the adapter; message 2 means the fetch succeeded, and anything
		// else (TransData sends 0) shows the network toast.
		trData = new TransData(1, "", ToolString.phoneNumber, new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 2) {
					// The list is adopted before rows are added, so every row added here has its
					// matching entry at index row - 1.
					friends = trData.gpsList;
					for (GpsModel gpsModel : friends) {
						adapter.add(gpsModel.getRealName());
					}
				} else {
					Toast.makeText(getContext(), ToolString.FAilTIP, Toast.LENGTH_SHORT).show();
				}
			}
		});
		new Thread(trData).start();
	}
}
