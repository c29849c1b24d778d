/*
 * Sends the user's feedback text and opens ActivityAnswer to view replies. The submit button reads
 * the text view and rejects exact empty text. Otherwise it starts a QAThread for
 * ToolString.phoneNumber, which reports back to the handler with message 1 for success or 0 for
 * failure.
 */
package com.ld.qianliyan.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.qianliyan.R;
import com.ld.qianliyan.ToolString;
import com.qianliyan.thread.QAThread;

//注意：查询操作在ActivityAnswer里面
//此处进行意见的提交
public class ActivityQuestion extends Activity 
{
	
	private TextView questionView;//问答文本内容
	//消息传递用来进行界面刷新
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			//当type为1为上传完成
			if(msg.what == 1)
			{
				Toast toast = Toast.makeText(getApplicationContext(), "谢谢，我们收到了您的意见,您可以在查看中查询回复！", Toast.LENGTH_SHORT);
				toast.show();
				// questionView is only assigned inside the submit click, which always runs before
				// the thread that can post this success message.
				questionView.setText("");
			}
			if(msg.what==0){
				Toast tips = Toast.makeText(ActivityQuestion.this.getBaseContext(), ToolString.FAilTIP, Toast.LENGTH_SHORT);
				tips.show();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_question);
		iniView();
	}
	//退出问答设置，返回界面
	public void backoff()
	{
		this.finish();
	}
	
	//设置“查看”、“返回”和“意见提交”按钮的点击事件
	public void iniView()
	{     	
		//点击“查看”按钮
    	Button btn = (Button)findViewById(R.id.id_questionbtnanswer);
		btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(ActivityQuestion.this,ActivityAnswer.class);
				startActivity(intent);
			}
		});

		//点击“返回”按钮退出
		Button btnback = (Button)findViewById(R.id.id_questionback);
		btnback.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View vo) 
			{
				backoff();
			}
		});
		
		//点击“意见提交按钮”
    	Button btnSend = (Button)findViewById(R.id.id_questionbtn_sub);
    	btnSend.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				questionView = (TextView)findViewById(R.id.id_questiontext);//获取文本内容
				String question = questionView.getText().toString();
				// Only a completely empty string is rejected; text made only of spaces is still
				// sent.
				if(question.equals(""))//如果问题为空提交失败
				{
					Toast toast = Toast.makeText(getApplicationContext(), "意见不能为空啊~~", Toast.LENGTH_SHORT);
					toast.show();
				}
				else//提交信息，进行问答提交，类型为0
				{
					// Each tap starts its own thread, so repeated taps send repeated submissions.
					QAThread qaThread = new QAThread(0,question,ToolString.phoneNumber,handler);
					Thread qaThreadex = new Thread(qaThread);
					qaThreadex.start();
				}
			}
		});
	}
}
