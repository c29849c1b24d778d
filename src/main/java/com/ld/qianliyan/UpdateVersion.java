/*
 * Asks whether to fetch a newer release. If the user accepts, downloads the package on a
 * background thread into ToolString.path and hands it to the system installer. The download result
 * is carried back to the UI thread with runOnUiThread. There, success starts an ACTION_VIEW intent
 * on the file with the package MIME type, and failure shows the network toast.
 */
package com.ld.qianliyan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.qianliyan.thread.HttpUtil;

import java.io.File;

/**
 * 提示有新版本，下载安装包后交给系统安装
 */
public class UpdateVersion {
	Activity activity;

	public UpdateVersion(Activity activity) {
		this.activity = activity;
	}

	public void checkUpdateInfo() {
		// The negative button has a null listener, so it only dismisses the dialog.
		new AlertDialog.Builder(activity).setTitle("软件版本更新").setMessage("有新版本，是否下载？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadApk();
					}
				}).setNegativeButton("以后再说", null).show();
	}

	void downloadApk() {
		// The name is fixed, so each download overwrites the previous file.
		final File file = new File(ToolString.path, "qianliyanL.apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean ok = HttpUtil.download("download/qianliyanL.apk", file);
				// startActivity and Toast must run on the UI thread; ok is final so the inner
				// Runnable can read the download result.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (ok) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
							// NEW_TASK lets the installer start in its own task.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
						} else {
							Toast.makeText(activity, ToolString.FAilTIP, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}
}
