/*
 * Pull-to-refresh adapter for new-house rows, backed by an in-memory list that callers reach
 * through getDataHandler and clear through clearData. At construction it computes a row-panel
 * height of three quarters of the screen width, and getView applies it to every row. Pictures come
 * from resource ids stored as strings in HouseMod, and a price of -1 shows as "N/A". Filter and
 * data requests go to the host activity's FilterListener.
 */
package com.fendafen.android.hlw.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.entity.HouseMod;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class NewHouseAdapter extends BasePull2RefreshAdapter {

	ItemHolder mHolder;

	FilterListener mFilterListener;
	
	PullToRefreshListView mPullToRefreshListView;
	
	List<HouseMod> mNewHouseList;
	
	/**
	 * Stays 0 until Resize runs; getView skips resizing while it is 0.
	 */
	int mHeight;
	
	public NewHouseAdapter(Activity context,PullToRefreshListView pullToRefreshListView) {
		super(context,pullToRefreshListView);
		mFilterListener = (FilterListener)context;
		mPullToRefreshListView = pullToRefreshListView;

		mNewHouseList = new ArrayList<HouseMod>();

		/* 配置图片工具 */
		mBitmapLoader.configDefaultLoadFailedImage(mContext.getResources().getDrawable(R.drawable.house_pic_default_big));
		
		Resize(context);
	}
	
	private void Resize(Activity parent){
		WindowManager wm = (WindowManager) parent.getSystemService(Context.WINDOW_SERVICE);

		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		
		// Division runs first and truncates: width 1080 gives 270 * 3 = 810, and width 1081 also
		// gives 810.
		mHeight = (screenWidth/4)*3;		
	}
	
	@Override
	public void setLoadingProgressBarVisibility(int state) {
		// Whatever state is passed, the last-bound row's spinner is set to GONE.
		if (mHolder != null && mHolder.pbLoading != null) {
			mHolder.pbLoading.setVisibility(View.GONE);
		}
	}	

	@Override
	public void clearData() {
		mNewHouseList.clear();
	}

	@Override
	public Object getDataHandler() {
		return mNewHouseList;
	}

	@Override
	public int getCount() {
		return mNewHouseList.size();
	}

	@Override
	public Object getItem(int position) {
		// No bounds check; a position past the end throws IndexOutOfBoundsException.
		return mNewHouseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_new_house, null);
			mHolder = new ItemHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ItemHolder) convertView.getTag();
		}

		if (mNewHouseList != null && position < mNewHouseList.size()) {
			mHolder.setData(mNewHouseList.get(position));
		}
		
		// The height is applied on every bind, so both fresh and recycled views keep the 3:4
		// panel.
		if(mHeight!=0){
		ViewGroup.LayoutParams mItemParams = convertView
				.findViewById(R.id.lv_panel)
				.getLayoutParams();
		mItemParams.height = mHeight;
		convertView.findViewById(R.id.lv_panel).setLayoutParams(mItemParams);
		}

		return convertView;
	}

	private class ItemHolder {
		View mParent;
		/**
		 * 图片
		 */
		public ImageView ivHouse;

		/**
		 * 房屋名，描述
		 */
		public TextView tvName;

		/**
		 * 价格
		 */
		public TextView tvPrice;
		/**
		 * loding
		 */
		public ProgressBar pbLoading;

		public ItemHolder(View view) {
			mParent = view;
			ivHouse = (ImageView) view.findViewById(R.id.iv_new_house);
			tvName = (TextView) view.findViewById(R.id.tv_new_house_name);
			tvPrice = (TextView) view.findViewById(R.id.tv_new_house_price);
			pbLoading = (ProgressBar) view.findViewById(R.id.pb_new_house_loading);
		}

		/**
		 * 对外接口，复用技巧，实时刷新ui
		 * 
		 * @param house
		 */
		public void setData(HouseMod house) {
			if(house.getSmallImg()!=null){
				// The string is parsed as a drawable resource id; a non-numeric value throws
				// NumberFormatException.
				ivHouse.setImageResource(Integer.valueOf(house.getSmallImg()));
			}		
			tvName.setText(house.getTitle());
			// -1 marks a missing price and shows as "N/A"; any other value is printed as is.
			if (house.getThePrice() != -1)
				tvPrice.setText(house.getThePrice() + "");
			else
				tvPrice.setText("N/A");
		}
	}
	

	@Override
	public void onFilterChanged() {
		mFilterListener.onFilterChanged();
	}

	@Override
	public void onRequestData() {
		mFilterListener.onRequestData();
	}
}
