/*
 * Settings menu screen: onCreate inflates the setting layout and iniView wires each row to an
 * action. Most rows start another activity of this package, such as OfflineMap for offline maps,
 * friends, questions, phone number change, problems and system settings. The share row sends a
 * plain-text invitation through the system chooser, and the back button finishes the activity.
 */
package com.ld.qianliyan.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ld.qianliyan.R;

/*
 * 设置main activity
 */
public class SettingList extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting);
		// iniView looks controls up in the layout, so it must run after setContentView.
		iniView();
	}

	private void iniView() {
		Button btn_back = (Button) findViewById(R.id.id_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SettingList.this.finish();
			}
		});
		RelativeLayout rloffine = (RelativeLayout) findViewById(R.id.id_offinebtn);
		rloffine.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(SettingList.this,
						OfflineMap.class);
				SettingList.this.startActivity(intent);
			}

		});
		RelativeLayout rlFriend = (RelativeLayout) findViewById(R.id.id_friendbtn);
		rlFriend.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						Intent intent = new Intent(SettingList.this,
								ActivityFriend.class);
						SettingList.this.startActivity(intent);
					}

				});
		RelativeLayout rlShare = (RelativeLayout)findViewById(R.id.id_share);
		rlShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Sends plain text with a subject through ACTION_SEND; createChooser lets the user
				// pick the receiving app and titles the dialog with this activity's title, and the
				// new-task flag starts it in a separate task.
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share");
				intent.putExtra(android.content.Intent.EXTRA_TEXT, "关心你爱的人,看见他的位置  欢迎下载定位眼http://203.0.113.10:8080/download/qianliyanL.apk");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				SettingList.this.startActivity(Intent.createChooser(intent, SettingList.this.getTitle()));	
			}
		});
		RelativeLayout rlQa = (RelativeLayout)findViewById(R.id.id_qa);
		rlQa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SettingList.this, ActivityQuestion.class);
				SettingList.this.startActivity(intent);	
			}
		});
		RelativeLayout modifyRel = (RelativeLayout)findViewById(R.id.id_modifyrl);
		modifyRel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(SettingList.this, ActivityModifyPhoneNum.class);
				System.out.println("click modify");
				SettingList.this.startActivity(i);
			}
		});
		RelativeLayout proBtn = (RelativeLayout)this.findViewById(R.id.id_prorel);
		proBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(SettingList.this,
						ActivityProblem.class);
				SettingList.this.startActivity(intent);
			}
		});
		RelativeLayout systemRel = (RelativeLayout)this.findViewById(R.id.id_system);
		systemRel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(SettingList.this,
						ActivitySystem.class);
				SettingList.this.startActivity(intent);
			}
		});
		
	}

	/**
	 * Finishes the activity the same way the back button does.
	 */
	public void back() {
		finish();
	}
}
