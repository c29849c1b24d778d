/*
 * Asks the user to type their phone number. A number that passes ToolString.isMobileNO goes to the
 * caller's ForPra callback and is written to qianliyan/qianliyan.txt on external storage, and the
 * dialog then closes; an invalid one shows a toast and leaves the dialog open.
 */
package com.ld.qianliyan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class MessageDialog extends Dialog {
    public Context context;
    public ForPra forPra;
    /**
     * A reference to itself, so the anonymous click listener can dismiss the dialog.
     */
    public MessageDialog dialog;
    public MessageDialog(Context context, int theme,ForPra forPra) {
        super(context, theme);
        this.context = context;
        this.forPra=forPra;
        this.dialog=this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message);
        Button btn = (Button) findViewById(R.id.id_phonesubmit);
        btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EditText editText = (EditText) findViewById(R.id.phoneNum);
				String phoneNum = editText.getText().toString();
				if (ToolString.isMobileNO(phoneNum) == true) {
					// The callback runs before the file is written; MainActivity's callback
					// already dismisses the dialog, so the later dismiss repeats it.
					forPra.sendMessage(phoneNum);
					String filePath = Environment
							.getExternalStorageDirectory().getAbsolutePath();
					FileOutputStream fos;
					try {
						File file=new File(filePath+"/qianliyan");
						 if (!file.exists()) { 
						        file.mkdirs(); 
						    } 
						 // Overwrites any earlier number, so the file always holds only the latest
						 // valid entry.
						 fos = new FileOutputStream(filePath+"/qianliyan/qianliyan.txt");
						 PrintWriter pw=new PrintWriter(fos);
						 pw.write(phoneNum);
						 
						 pw.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					
					dialog.dismiss();
				} else {
					Toast.makeText(context.getApplicationContext(),
							"亲，手机号码输入有误哦~~~", 2000).show(); 
				}

			}
		});

     }
    /**
     * Receives only numbers that passed validation.
     */
    public interface ForPra{
        public void sendMessage(String pra);
    }
}
