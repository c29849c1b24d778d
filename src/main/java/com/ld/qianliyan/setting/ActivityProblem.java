/*
 * Static help screen whose only behaviour is a back button that closes it.
 */
package com.ld.qianliyan.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.ld.qianliyan.R;

public class ActivityProblem extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_problem);
		
		iniView();
    }
	
	private void iniView(){
		Button btn = (Button)findViewById(R.id.id_proback);
		btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				backoff();
			}
			
		});
	}
	//点击返回按钮退出该界面
	private void backoff(){
		this.finish();
	}
}
