/*
 * Binds a list of HouseMod entries into the rows of a pull-to-refresh list view, with one row per
 * entry in mHouseList. getView inflates the row layout only once per row view and caches its child
 * views in an ItemHolder stored as the view's tag. On reuse it just rebinds that holder with the
 * entry's image, text, price and feature tags. Callers fill the list through getDataHandler, which
 * hands out the field itself, and empty it with clearData. Filter and data requests are passed on
 * to the hosting activity, which has to implement FilterListener.
 */
package com.fendafen.android.hlw.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.entity.FeatureMod;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.widget.TagBase;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SecondHandHouseAdapter  extends BasePull2RefreshAdapter{

	/**
	 * Holder of the row bound most recently in getView; every call overwrites it, so it does not
	 * belong to any fixed position.
	 */
	ItemHolder mHolder;
	PullToRefreshListView mPullToRefreshListView;
	/**
	 * Backing data read by getCount, getItem and getView; it is created in the constructor and
	 * never reassigned in this class.
	 */
	List<HouseMod> mHouseList;
	FilterListener mFilterListener;
	public SecondHandHouseAdapter(Activity context, PullToRefreshListView p2rListView) {
		super(context, p2rListView);	
		// The cast throws ClassCastException unless the activity implements FilterListener, so the
		// adapter can only be built from such an activity.
		mFilterListener=(FilterListener)context;
		mPullToRefreshListView=p2rListView;
		mHouseList = new ArrayList<HouseMod>();
		// mBitmapLoader and mContext are inherited; when an image load fails, the loader shows the
		// default house picture.
		mBitmapLoader.configDefaultLoadFailedImage(mContext.getResources().getDrawable(R.drawable.house_pic_default));
	}
	private void initTagData(LinearLayout layout_tag, HouseMod mHouseMod) {
		// Existing tags are removed first because a recycled row still holds the previous entry's
		// tags. A null feature list leaves the row empty, and an entry with three features gets
		// three TagBase views in list order.
		layout_tag.removeAllViews();
		List<FeatureMod> fList = mHouseMod.getFeature();
		if (fList != null) {
			int c = fList.size();
			for (int i = 0; i < c; i++) {
				TagBase tag = new TagBase(mContext, fList.get(i));
				layout_tag.addView(tag);
			}
		}
	}
	@Override
	public int getCount() {
		return mHouseList.size();
	}
	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of an exception; with 5 entries,
		// getItem(5) returns null.
		if (position >= getCount()) {
			return null;
		}
		return mHouseList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id does not stay with an entry when the list changes.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; otherwise the holder saved in
		// the tag is reused, which avoids repeating the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_secondhandhouse, null);
			mHolder = new ItemHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ItemHolder) convertView.getTag();
		}
		// A position beyond the list skips binding, so a recycled row keeps whatever it showed
		// before.
		if( mHouseList!=null && position<mHouseList.size()){
			HouseMod houseMod=mHouseList.get(position);
			mHolder.setData(houseMod);
			initTagData(mHolder.ll_house_tag,houseMod);
		}
		return convertView;
	}
	private class ItemHolder {
		// item components
		//房源主要配图
		public ImageView iv_house_img;
		//房源主要标题
		public TextView tv_house_title;
		//房源主要信息，室、面积 、朝向
		public TextView tv_house_info;
		//房源位置
		public TextView tv_house_address;
		//房源价格 
		public TextView tv_house_price;
		//房源标签
		public LinearLayout ll_house_tag;
		//加载进度条
		public ProgressBar pb_pic_loading;
		//房源标签图标
		public ImageView iv_house_label;
		View mParent;
		public ItemHolder(final View convertView) {
			mParent=convertView;
			iv_house_img = (ImageView) convertView.findViewById(R.id.iv_secondhandhouse);
			tv_house_title = (TextView) convertView.findViewById(R.id.tv_house_title);
			tv_house_info = (TextView) convertView.findViewById(R.id.tv_house_info);
			tv_house_address = (TextView) convertView.findViewById(R.id.tv_house_address);
			tv_house_price = (TextView) convertView.findViewById(R.id.tv_house_price);
			ll_house_tag = (LinearLayout) convertView.findViewById(R.id.ll_house_tag);
			pb_pic_loading=(ProgressBar) mParent.findViewById(R.id.pb_pic_loading);
			iv_house_label=(ImageView) convertView.findViewById(R.id.iv_house_label);
		}

		public void setData(HouseMod item) {
			// Resetting to the default first keeps a recycled row from showing the previous
			// entry's picture while the new one loads, or when the entry has no usable image.
			iv_house_img.setImageResource(R.drawable.house_pic_default);
			// An entry with no small image URL, or one that points at the placeholder path, keeps
			// the default picture and loads nothing.
			if(item!=null && item.getSmallImg()!=null && !item.getSmallImg().contains("/images/none.png")){ 			
				mBitmapLoader.display(iv_house_img, item.getSmallImg(), null, new MyDefaultBitmapLoadCallBack(pb_pic_loading));
				iv_house_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}				
			tv_house_title.setText(item.getTitle());
			tv_house_info.setText(item.getHouseStruct());
			tv_house_address.setText(item.getAddress());
			// If the price is a floating value, the int cast drops its fraction; for example,
			// 125.8 shows as 125.
			tv_house_price.setText(String.valueOf((int)item.getThePrice()));
		}
	}
	@Override
	public void setLoadingProgressBarVisibility(int visibility) {
		if(mHolder!=null && mHolder.pb_pic_loading!=null){
		   mHolder.pb_pic_loading.setVisibility(View.GONE);
		}
	}
	//数据处理对象
	@Override
	public List<HouseMod> getDataHandler() {
		// The list is returned as is, so items a caller adds appear once the adapter is notified
		// of the change.
		return mHouseList;
	}
	
	//清楚数据
	@Override
	public void clearData() {
		mHouseList.clear();
	}
	@Override
	public void onFilterChanged() {
		// Both callbacks go unchanged to the activity captured in the constructor.
		mFilterListener.onFilterChanged();
	}
	@Override
	public void onRequestData() {
		mFilterListener.onRequestData();
	}
}
