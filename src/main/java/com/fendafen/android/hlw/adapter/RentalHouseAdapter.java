/*
 * Pull-to-refresh adapter for rental-house rows, backed by an in-memory list that callers reach
 * through getDataHandler and clear through clearData. Row views are reused through an ItemHolder
 * tag. Each bind resets the picture to a default and starts a remote load unless the URL holds the
 * placeholder path. Filter and data requests go to the host activity's FilterListener.
 */
package com.fendafen.android.hlw.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.entity.HouseMod;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RentalHouseAdapter extends BasePull2RefreshAdapter {

	ItemHolder mHolder;
	
	FilterListener mFilterListener;
	
	PullToRefreshListView mPullToRefreshListView;
	
	List<HouseMod> mHouseList;

	public RentalHouseAdapter(Activity context, PullToRefreshListView pullToRefreshListView) {
		super(context,pullToRefreshListView);
		// Throws ClassCastException if the activity does not implement FilterListener.
		mFilterListener = (FilterListener)context;
		mPullToRefreshListView = pullToRefreshListView;
		
		mHouseList = new ArrayList<HouseMod>();

		/* 配置图片工具 */		
		mBitmapLoader.configDefaultLoadFailedImage(mContext.getResources().getDrawable(R.drawable.house_pic_default));		
	}

	@Override
	public int getCount() {
		return mHouseList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing for a position at or past the end.
		return position >= getCount() ? null
                : mHouseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and tags a holder only for new views; recycled views reuse their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_rentalhouse,
					null);
			mHolder = new ItemHolder(convertView);		
			convertView.setTag(mHolder);			
		} else {
			mHolder = (ItemHolder) convertView.getTag();			
		}	
			
		if(mHouseList!=null&&position<mHouseList.size()){
			mHolder.setData(mHouseList.get(position));
		}		
		return convertView;
	}

	@Override
	public void setLoadingProgressBarVisibility(int state) {
		if (mHolder != null && mHolder.pb_pic_loading != null) {
			// Ignores state and always hides the spinner of the row bound last.
			mHolder.pb_pic_loading.setVisibility(View.GONE);
		}
	}

	protected class ItemHolder{
		View mParent;		
		
		/** 图片 */
		public ImageView iv_house_img;
		/** 标题 */
		public TextView tv_house_title;
		/**信息**/
		public TextView tv_house_info;
		/**  房屋地址  */
		public TextView tv_house_address;
		/**  价格 */		
		public TextView tv_house_price;
		
		public ProgressBar pb_pic_loading;
		
		public ImageView iv_house_label;
		
		public ItemHolder(View view) {
			mParent = view;
			
			iv_house_img = (ImageView) view.findViewById(R.id.iv_rentalhouse);
			tv_house_title = (TextView) view.findViewById(R.id.tv_house_title);
			tv_house_info = (TextView) view.findViewById(R.id.tv_house_info);
			tv_house_address = (TextView) view.findViewById(R.id.tv_house_address);
			tv_house_price = (TextView) view.findViewById(R.id.tv_house_price);			
			// mParent is the same view passed in, so this lookup matches the others.
			pb_pic_loading = (ProgressBar) mParent.findViewById(R.id.pb_pic_loading);
			iv_house_label = (ImageView) view.findViewById(R.id.iv_house_label);
			
		}
		
		public void setData(HouseMod house) {
			// The reset clears any picture left from the row this view showed before; getSmallImg
			// must not be null or contains throws.
			iv_house_img.setImageResource(R.drawable.house_pic_default);
			if(!house.getSmallImg().contains("/images/none.png")){
				mBitmapLoader.display(iv_house_img, house.getSmallImg(), null,
						new MyDefaultBitmapLoadCallBack(pb_pic_loading));
				iv_house_img.setScaleType(ImageView.ScaleType.CENTER_CROP);				
			}					
			tv_house_title.setText(house.getTitle());			
			tv_house_info.setText(house.getHouseStruct());
			tv_house_address.setText(house.getAddress());
			// The cast truncates toward zero before printing: 2499.9 shows as "2499".
			tv_house_price.setText(String.valueOf((int)house.getThePrice()));
		}
	}

	@Override
	public List<HouseMod> getDataHandler() {
		return mHouseList;
	}

	@Override
	public void clearData() {
		mHouseList.clear();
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
