/*
 * Settings screen whose checkbox writes the global ToolString.share flag, which other code can
 * read. The checkbox starts in the layout's default state and is not set from the current flag.
 */
package com.ld.qianliyan.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.ld.qianliyan.R;
import com.ld.qianliyan.ToolString;

//当用户选择是否分享内容
public class ActivitySystem extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);//父类方法实现初始操作
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);//界面不显示标题
		setContentView(R.layout.activity_system);//加载布局
		
		//点击“返回”按钮
		Button btn = (Button)findViewById(R.id.id_sysback);
		btn.setOnClickListener(new OnClickListener(){//添加单击事件监听器
			@Override
			public void onClick(View v) {
				backoff();
			}
		});
		
		//点击选择框
		CheckBox cb = (CheckBox)findViewById(R.id.id_checkbox);
		cb.setOnCheckedChangeListener(new OnCheckedChangeListener()//添加选择事件监听器
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) 
			{
				// Fires only on a change, so the flag keeps its earlier value until the box is
				// toggled.
				if(isCheck == true)
					ToolString.share = true;
				else
					ToolString.share = false;
			}
		});
	}
	
	public void backoff(){
		this.finish();
	}
}
