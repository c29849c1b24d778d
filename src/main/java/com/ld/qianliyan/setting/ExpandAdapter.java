/*
 * Adapter for an expandable offline-map city list. Groups are maps with the keys "alpha",
 * "cityId", "cityName" and "size". Each group's children are MKOLSearchRecord lists found by the
 * same index. Each row asks mOflineMap.getUpdateInfo for the city's download record and, when one
 * exists, adds a status label and swaps the icon. Group headers show the "alpha" letter only when
 * it changes from the previous group.
 */
package com.ld.qianliyan.setting;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.ld.qianliyan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpandAdapter extends BaseExpandableListAdapter {	
	/*ArrayList是一个数组队列*/
	private List<ArrayList<MKOLSearchRecord>> mchildren = null;//定义一个二级ArrayList队列，记录每组下的子城市
	private List<Map<String,String>> mgroups = null;//定义一个映射队列，用列表记录
	private LayoutInflater mInflater;//LayoutInflater 对象，用来将布局实例化为View
	private Context mcontext;//android程序一个抽象类，用来描述上下文
	private MKOfflineMap mOflineMap;//离线地图对象，用于查询下载信息

	/*构造函数*/
	public ExpandAdapter(Context context,
						 MKOfflineMap oflineMap,
			             List<Map<String,String>> groups,
			             List<ArrayList<MKOLSearchRecord>> children){
		mcontext = context;
		mchildren= children;//加载数据 二级离线地图列表 
		mgroups = groups;//加载数据 
		mOflineMap = oflineMap;
		/*LayoutInflate 对象 */
		mInflater = (LayoutInflater) mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 使用SpannableStringBuilder来动态的改变UI元素
	 */
	private SpannableStringBuilder getBuilder(String city,String address,int color){
		// Example: city "北京" and a six-character label "(正在下载)" give a city span over 0–2 and
		// label spans over 2–8.
		SpannableStringBuilder builder = new SpannableStringBuilder(city + address);
		/* 为字符串设置特殊样式 */
		/* setSpan(改变的对象，作用区间的起始位置，作用区间的结束位置，作用标志)
		 *  这里设置城市名称的文字颜色 
		 * */
		builder.setSpan(new ForegroundColorSpan(0xffff00ff),0,city.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// With an empty label, only the city name is coloured and the label size span is skipped.
		if(!"".equals(address)){
			/* 设置附加文字的颜色和大小 */
			builder.setSpan(new ForegroundColorSpan(color), city.length(),
					(city+address).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.setSpan(new AbsoluteSizeSpan(24), city.length(),
					(city+address).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	@Override
	public MKOLSearchRecord getChild(int groupPosition, int childPosition) {
		// Throws if the group's child list is null, so the list must only request children that
		// getChildrenCount reports.
		return mchildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition,int childPosition, 
			                 boolean isLastChild, View convertView, 
			                 ViewGroup parent) {
		
		View view = mInflater.inflate(R.layout.child_item_layout, null);
		ChildViewHolder holder = new ChildViewHolder(view);
		view.setTag(holder);
 	  
		/* 获取城市记录信息 */
		MKOLSearchRecord child = getChild(groupPosition,childPosition);
		
		/* 获取当前城市的地图大小和名称 */
		String size = new OfflineMap().formatDataSize(child.size);
		String name = child.cityName;
		
		/* 从离线地图中取得当前的下载信息 */
		MKOLUpdateElement r = mOflineMap.getUpdateInfo(child.cityID);

		/* 改变标记图片 */
		if(r!=null)
		{
			//MKOLUpdateElement.status保存着当前地图的下载信息
			String downloadingStr = "("+getDownloadStatus(r.status)+")";//下载当前地图的状态进行显示
			// A ratio of 100 replaces the status label, whatever the status value says.
			if(r.ratio==100)
				downloadingStr = "(已下载)";//如果100%，显示已下载
			//设置地图名称
			holder.name.setText(name+downloadingStr);
			holder.downloadImg.setImageResource(R.drawable.download2);//状态图片
		}
		else
		{
			holder.downloadImg.setImageResource(R.drawable.download);//状态图片
			holder.name.setText(name);
		}
		//设置地图所占磁盘的大小
		holder.number.setText(size);
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		System.out.println("======>Enter Function : getChildrenCount");
		// A null child list counts as zero, which also keeps the expand icon off for that group.
		if(mchildren.get(groupPosition) != null)
		return mchildren.get(groupPosition).size();
		else
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		System.out.println("======>Enter Function : getGroup");
		return mgroups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mgroups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			                 View convertView, ViewGroup parent) {
		System.out.println("======>Enter Function : getGroupView");
		
		View view = mInflater.inflate(R.layout.group_item_layout, null);
		GroupViewHolder holder = new GroupViewHolder(view);
		view.setTag(holder);

		/* 取得城市列表分类信息，并显示 */
		Map<String,String> city = mgroups.get(groupPosition);
		String title = city.get("alpha").toString();
		
		/* 如果位置在列表头部 */
		SpannableStringBuilder builder;
		// Position 0 has no previous group to compare with, so its letter header is always shown.
		if((groupPosition-1<0)){

			// "cityId" must be stored as numeric text, or Integer.valueOf throws.
			MKOLUpdateElement r = mOflineMap.getUpdateInfo(Integer.valueOf(city.get("cityId").toString()));
			if(r!=null){
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(title);
				holder.name.setVisibility(View.VISIBLE);
				String downloadingStr = "("+getDownloadStatus(r.status)+")";
				// In this branch a status of 100 sets the label without parentheses; the later
				// branch keeps them.
				if(r.status==100)//已下载过
					downloadingStr = "已下载";
				builder = getBuilder(city.get("cityName").toString(),downloadingStr,0xff0000ff);
				holder.number.setText(city.get("size").toString());
				holder.name.setText(builder);
				holder.downloadImg.setImageResource(R.drawable.download2);
			}
			else{
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(title);
				holder.name.setVisibility(View.VISIBLE);
				holder.name.setText(city.get("cityName").toString());
				holder.number.setText(city.get("size").toString());
				holder.downloadImg.setImageResource(R.drawable.download);
			}
		}
		else{
			holder.alpha.setVisibility(View.GONE);
			/* 如果该组的标头与上一组不同，则显示标题 */
			String pre = mgroups.get(groupPosition-1).get("alpha").toString();
			if(title.equals(pre)){
				holder.alpha.setVisibility(View.GONE);
			}
			else{
				holder.alpha.setText(title);
				holder.alpha.setVisibility(View.VISIBLE);
			}
			/* 设置每个item的信息 */
			holder.name.setVisibility(View.VISIBLE);

			MKOLUpdateElement r = mOflineMap.getUpdateInfo(Integer.valueOf(city.get("cityId").toString()));
			if(r!=null){
				String downloadingStr = "("+getDownloadStatus(r.status)+")";
				if(r.status==100)
					downloadingStr = "(已下载)";
				builder = getBuilder(city.get("cityName").toString(),downloadingStr,0xff0000ff);
				holder.name.setText(builder);
				holder.downloadImg.setImageResource(R.drawable.download2);
				holder.number.setText(city.get("size").toString());
			}
			else{
				holder.name.setText(city.get("cityName").toString());
				holder.downloadImg.setImageResource(R.drawable.download);
				holder.number.setText(city.get("size").toString());
			}

			/* 如果该组内有子节点，显示展开图标 */
			if(getChildrenCount(groupPosition)>0){
				holder.downloadImg.setImageResource(R.drawable.expand);
			}
		}
		
		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which change when the data changes, so they are not stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public String getDownloadStatus(int type){
		String str = "";
		switch(type){
		case 0:
			str = "未定义";
			break;
		case 1:
			str = "正在下载";
			break;
		case 2:
			str = "等待下载";
			break;
		case 3:
			str = "已暂停";
			break;
		case 4:
			str = "已下载";
			break;
		// Status 4 and any unknown value both produce the downloaded label.
		default:
			str = "已下载";
			break;
		}

		return str;
	}
	
	private class GroupViewHolder {
		TextView alpha;
		TextView name;
		TextView number;
		ImageView downloadImg;

		public GroupViewHolder(View itemView) {
			alpha=(TextView)itemView.findViewById(R.id.cityTitle);
			name=(TextView)itemView.findViewById(R.id.cityName);
			number=(TextView)itemView.findViewById(R.id.mapSize);
			downloadImg=(ImageView)itemView.findViewById(R.id.grantimg);
		}

	}
	
	private class ChildViewHolder{
		TextView name;
		TextView number;
		ImageView downloadImg;

		public ChildViewHolder(View itemView) {
			name=(TextView)itemView.findViewById(R.id.childCityName);
			number=(TextView)itemView.findViewById(R.id.childMapSize);
			downloadImg=(ImageView)itemView.findViewById(R.id.childGrantimg);
		}

	}
}
