/*
 * Lets the user replace the stored phone number. It first shows the number held in
 * ToolString.phoneNumber. A new number must pass ToolString.isMobileNO before chanageNum is
 * called; otherwise a long toast reports the error. chanageNum rewrites the local file and then
 * updates the global, and the screen closes after every save.
 */
package com.ld.qianliyan.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.qianliyan.R;
import com.ld.qianliyan.ToolString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

//修改本机手机号码的界面
public class ActivityModifyPhoneNum extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modifyphonenum);
		
		//返回按钮
		Button back = (Button)findViewById(R.id.id_modifybackbtn);
	    back.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View arg0) {
			dismiss();
			}
		});
		//显示手机号：
		TextView itv = (TextView)findViewById(R.id.id_yuanshoujihaonum);
		itv.setText(ToolString.phoneNumber);//获取存储在全局变量中的手机号码
		
		//修改手机号码的按钮
		Button mbtn = (Button)findViewById(R.id.id_btn_modifynum);
		mbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				EditText met = (EditText)findViewById(R.id.id_editmodifynum);
				String m_num = met.getText().toString();
				// Invalid input leaves both the file and the global unchanged and keeps the screen
				// open.
				if(ToolString.isMobileNO(m_num))
		    		chanageNum(m_num);
		    	else
		    	{
		    		Toast.makeText(ActivityModifyPhoneNum.this.getBaseContext(), "您输入的手机号有误", Toast.LENGTH_LONG).show();
		    	}
			}	
		});
	}
	 
	
	//手机号码修改
	public void chanageNum(String str){
		String mPath = ToolString.path + "//qianliyan.txt";//手机号码存储的本地文件
		File fT = new File(mPath);
		//手机号码已存在，原来手机号码无效，先删除
	    if(fT.exists())
	    	fT.delete();
	    //重新创建该文件夹，确定存在
	    File fC = new File(ToolString.path);
	    if(!fC.exists())
	        fC.mkdirs();		
	    //创建文件进行相关操作
	    try {
			FileOutputStream fs = new FileOutputStream(mPath);
			PrintWriter pw = new PrintWriter(fs);
			pw.write(str);
			pw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	    //修改完成设置全局变量
	    ToolString.phoneNumber = str;
		dismiss();
	}
	
	
	
	//上述完成退出activityModify
	public void dismiss(){
		this.finish();
	}
}
