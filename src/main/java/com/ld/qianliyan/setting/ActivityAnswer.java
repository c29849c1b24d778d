/*
 * Shows the current phone number's questions with their replies as a plain text list. onCreate
 * wires the back button and starts a QAThread with the shared handler. When the thread posts
 * message 1, the handler copies the thread's qaModells and iniAdapter turns each record into one
 * multi-line row; message 0 shows the shared failure toast. lv is assigned before the thread
 * starts because the handler writes to it.
 */
package com.ld.qianliyan.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.ld.qianliyan.R;
import com.ld.qianliyan.ToolString;
import com.ld.qianliyan.model.QaModel;
import com.qianliyan.thread.QAThread;

import java.util.ArrayList;
import java.util.List;

//在查看中查看回答
public class ActivityAnswer extends Activity{

	public List<QaModel> qAModells;//问答数据，存放到该数组中。
	ListView lv;//显示问答列表的listview
	QAThread qaThread;//问答存取线程
	public ListAdapter adapter;//listview中的数据适配器
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			// Runs on the main thread, so the adapter is built and attached here rather than on
			// the worker thread; the list must already be filled in qaThread.qaModells when
			// message 1 arrives.
			if(msg.what == 1){
				qAModells = qaThread.qaModells;//获取数据
				iniAdapter();//将每条数据添加到listview中
				lv.setAdapter(adapter);//设置listview适配器
			}
			if(msg.what==0){
				Toast tips = Toast.makeText(ActivityAnswer.this.getBaseContext(), ToolString.FAilTIP, Toast.LENGTH_SHORT);
				tips.show();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_answer);
		
		Button btn = (Button)findViewById(R.id.id_answerback);
		btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				backoff();
			}
		});

		lv = (ListView)findViewById(R.id.id_answerlistview);
		qaThread = new QAThread(1,"",ToolString.phoneNumber, handler);//建立线程用来获取问答数据,类型为1
		Thread qaThreadex = new Thread(qaThread);
		qaThreadex.start();
	}
	
	//将每条数据添加到listview中
	public void iniAdapter(){
		String content = "";
		List<String> data_content = new ArrayList<String>();
		for(QaModel qamodel:qAModells){
			content = qamodel.getCreateTime() + "\r\n";
			content = content +  qamodel.getQuestion() + "?" + "\r\n";
			// The answer field is compared with the literal text "null", so a record with
			// createTime T, question "Q" and answer "null" becomes "T\r\nQ?\r\n" followed by the
			// 24-hour reply notice.
			if(!qamodel.answer.equals("null"))
			content = content + qamodel.getAnswer();
			else
				content = content +"我们会在24小时内给出反馈，谢谢";
			data_content.add(content);
		}
		
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, data_content);
	}
	

	//点击返回按钮关闭
	public void backoff(){
		this.finish();
	}
}
