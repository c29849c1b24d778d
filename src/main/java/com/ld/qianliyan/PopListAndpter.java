/*
 * Adapts a list of maps into popup rows that show the "name" and "timestr" entries, each with a
 * trace button. Pressing the button starts a GetTraceThread for that row's "phonenumber", and its
 * result arrives as message 6 on the handler given to the constructor. The keys match the
 * extra-info bundle that LocationReceiver attaches to the own marker.
 */
package com.ld.qianliyan;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.qianliyan.thread.GetTraceThread;

import java.util.List;
import java.util.Map;

/**
 * 标记弹出窗口的列表：称呼、时间和查看轨迹的按钮
 */
public class PopListAndpter extends BaseAdapter {
	List<Map<String, String>> list;
	Context context;
	Handler handler;

	public PopListAndpter(List<Map<String, String>> list, Context context, Handler handler) {
		this.list = list;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id; the list order is the only identity a row has.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each button's
		// listener captures the map for its own position.
		View view = View.inflate(context, R.layout.poplist_item, null);
		final Map<String, String> map = list.get(position);
		((TextView) view.findViewById(R.id.id_popname)).setText(map.get("name"));
		((TextView) view.findViewById(R.id.id_poptime)).setText(map.get("timestr"));
		Button trace = (Button) view.findViewById(R.id.id_poptrace);
		trace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fetch runs off the UI thread; every tap starts another thread, so repeated
				// taps lead to repeated message 6 replies.
				new Thread(new GetTraceThread(map.get("phonenumber"), handler)).start();
			}
		});
		return view;
	}
}
