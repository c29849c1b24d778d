/*
 * Collects a friend's phone number and a name for them, and on submit grants that number sight of
 * this device's position. A valid number starts TransData in grant mode (flag 0), with the main
 * handler receiving any failure, then passes the values to the ForPra callback and closes. An
 * invalid number only shows a toast and leaves the dialog open for correction.
 */
package com.ld.qianliyan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.qianliyan.thread.TransData;

/**
 * 授权对话框：输入好友手机号和称呼，允许好友查看本机位置
 */
public class ShouQuanDialog extends Dialog {
	ForPra forPra;

	public ShouQuanDialog(Context context, int theme, ForPra forPra) {
		super(context, theme);
		this.forPra = forPra;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shouquan);
		findViewById(R.id.id_sqsubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNum = ((EditText) findViewById(R.id.id_sqphone)).getText().toString();
				String chenghu = ((EditText) findViewById(R.id.id_sqname)).getText().toString();
				// isMobileNO accepts exactly 11 digits starting with 1 and then 3 to 9, so
				// "1391234" fails.
				if (ToolString.isMobileNO(phoneNum)) {
					new Thread(new TransData(0, chenghu, phoneNum, ToolString.handler)).start();
					// The callback runs at once, before the grant request has any result.
					forPra.sendMessage(phoneNum, chenghu);
					dismiss();
				} else {
					Toast.makeText(getContext(), "亲，手机号码输入有误哦~~~", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Implemented by whoever opens the dialog, to receive the accepted number and name.
	 */
	public interface ForPra {
		public void sendMessage(String phoneNum, String chenghu);
	}
}
