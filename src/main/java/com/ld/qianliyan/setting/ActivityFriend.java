/*
 * Lists the people the user follows and lets each one be removed. iniListdata runs a
 * FriendManageThread that loads controlNumList and posts 1 on success or 0 on failure to the
 * handler. refreshView, run from message 1, wraps that list in a FriendAdapter. A row's delete
 * button runs a second thread in delete mode. A waiter thread then calls iniListdata again, so the
 * list reloads through the same handler path.
 */
package com.ld.qianliyan.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.qianliyan.R;
import com.ld.qianliyan.ToolString;
import com.qianliyan.thread.FriendManageThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityFriend extends Activity {

	ListView ls;//显示关注人信息的listview
	ProgressBar pba;//进度条
	FriendManageThread friendConn;//进行关注人操作的线程

	//消息传递部分，用来刷新界面使用
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			if(msg.what==0){
				pba.setVisibility(View.INVISIBLE);//关闭显示刷新的类
				Toast tips = Toast.makeText(ActivityFriend.this.getBaseContext(), ToolString.FAilTIP, Toast.LENGTH_SHORT);
				tips.show();
			}
			if(msg.what==1){
				pba.setVisibility(View.INVISIBLE);
				refreshView();//刷新关注人列表
			}
		}
	};
	
	public void backoff(){
		this.finish();
	}
	
	ArrayList<Map<String,String>> controlNumList = null;//鉴定人信息列表
	FriendAdapter fAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_friend);

		pba = (ProgressBar)findViewById(R.id.id_progress_fr);
		
		Button btn = (Button)findViewById(R.id.id_friendback);
		btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				backoff();
			}
		});
		ls = (ListView)findViewById(R.id.id_listfriend);
		iniListdata();
	}

	//获取好友数据，并显示
	public void iniListdata(){
		friendConn = new FriendManageThread(this.getBaseContext(), handler);
		Thread fConn = new Thread(friendConn);
		fConn.start();
	}

	public void refreshView(){
		controlNumList = friendConn.controlNumList;
		// A load that left the list null shows an empty list instead of failing in getCount.
		if(controlNumList == null){
			controlNumList= new ArrayList<Map<String,String>>();
		}
		fAdapter = new FriendAdapter(getBaseContext(),controlNumList);
		ls.setAdapter(fAdapter);
	}
	
	public class FriendAdapter extends BaseAdapter{
		
		List<Map<String, String>> friendsList;
		Context context;
		
		public FriendAdapter(Context context,List<Map<String, String>> friendsList){
			this.friendsList = friendsList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return friendsList.size();
		}
		@Override
		public Object getItem(int index) {
			return friendsList.get(index);
		}
		@Override
		public long getItemId(int paramInt) {
			// Every row reports id 0, so row ids cannot tell friends apart; rows are found by
			// position.
			return 0;
		}


		/**
		 * 为每个关注人生成列表项，并绑定删除按钮
		 */
		@Override
		public View getView(final int index, View paramView, ViewGroup paramViewGroup) {
			// A new row view is inflated on every call and paramView is not reused, so the tag
			// holder is set but never read back.
			View viewItem = View.inflate(context, R.layout.friiendlist, null);
			ViewHolder viewHolder = new ViewHolder(viewItem);
			// Each map must hold both "userName" and "userNum"; a missing key makes toString throw
			// here.
			final String friendName = friendsList.get(index).get("userName").toString(); 
			final String friendNum = friendsList.get(index).get("userNum").toString();
			viewItem.setTag(viewHolder);          
			viewHolder.friendName.setText(friendName);
			viewHolder.friendNum.setText(friendNum);

			viewHolder.deletebtn.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {

					// Uses the activity's handler, so when the delete thread finishes it posts the
					// same 0 or 1 messages as a normal load.
					FriendManageThread FStmp = new FriendManageThread(context, handler);
					// fDflag 1 with deleteContrNum selects removal of this row's number instead of
					// a plain load.
					FStmp.fDflag = 1;
					FStmp.deleteContrNum = friendNum;
					final Thread FT = new Thread(FStmp);
					FT.start();
					new Thread(new Runnable(){
						@Override
						public void run() {
							try {
								// Waits, off the main thread, for the delete to finish so the
								// reload below cannot run before the removal.
								FT.join();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Starts a fresh load thread from the waiter thread; the new list
							// reaches the screen only through the handler's message 1.
							iniListdata();
						}
					}).start();
				}
			});

			return viewItem;
		}

		private class ViewHolder{
			TextView friendNum;
			Button deletebtn;
			TextView friendName;
			public ViewHolder(View itemView) {
				friendNum=(TextView)itemView.findViewById(R.id.id_friendnum);
				deletebtn=(Button)itemView.findViewById(R.id.id_deletefriendbtn);
				friendName=(TextView)itemView.findViewById(R.id.id_friendname);
			}
		}
	}
}
