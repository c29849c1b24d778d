/*
 * Plain holder of public references to one list row's name, state, expand icon and city id views.
 */
package com.ld.qianliyan.setting;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
	public TextView listText;
	public TextView listState; //状态
	public ImageView imaeView; //展开图标
	public TextView citId; //城市id
}
