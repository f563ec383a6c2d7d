/*
 * Feeds a pull-to-refresh list of community rows from an in-memory list, reusing row views through
 * an ItemHolder stored as each view's tag. The host activity must implement FilterListener, and
 * onFilterChanged and onRequestData are passed straight to it. Callers fill or empty the list
 * through getDataHandler and clearData, and getCount reads its size directly. Pictures load
 * through the inherited mBitmapLoader, which is given a fallback drawable for failed loads at
 * construction.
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
import com.fendafen.android.hlw.entity.CommunityMod;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CommunityAdapter extends BasePull2RefreshAdapter {
	
	/**
	 * Holds whichever holder getView bound last, so setLoadingProgressBarVisibility reaches only
	 * that one row's spinner.
	 */
	ItemHolder mHolder;
	
	FilterListener mFilterListener;
	
	PullToRefreshListView mPullToRefreshListView;
	
	
	List<CommunityMod> mCommunityList;
		
	public CommunityAdapter(Activity context, PullToRefreshListView pullToRefreshListView) {
		super(context,pullToRefreshListView);
		// Throws ClassCastException if the activity does not implement FilterListener.
		mFilterListener = (FilterListener)context;
		mPullToRefreshListView = pullToRefreshListView;
		mCommunityList = new ArrayList<CommunityMod>();
		
		/* 配置图片工具 */		
		mBitmapLoader.configDefaultLoadFailedImage(mContext.getResources().getDrawable(R.drawable.house_pic_default));
				
	}

	@Override
	public int getCount() {
		return mCommunityList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing: with 3 items, position 3
		// gives null.
		return position >= getCount() ? null
                : mCommunityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new view is inflated and tagged with a holder only once; recycled views reuse the tag,
		// so the findViewById lookups run once per view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_community,
					null);
			mHolder = new ItemHolder(convertView);		
			convertView.setTag(mHolder);			
		} else {
			mHolder = (ItemHolder) convertView.getTag();			
		}	
			
		if(mCommunityList!=null&&position<mCommunityList.size()){
			mHolder.setData(mCommunityList.get(position));
		}

		return convertView;
	} 


	private class ItemHolder{
		View mParent;		
		
		public ImageView iv_community;
		public TextView tv_community_name;
		public TextView tv_region;
		public TextView tv_secondhand;
		public TextView tv_rental;
		public TextView tv_address;
			
			
		public ProgressBar pb_pic_loading;
		
		public ItemHolder(View view) {
			mParent = view;
			
			iv_community = (ImageView) view
					.findViewById(R.id.iv_community);
			tv_community_name = (TextView) view
					.findViewById(R.id.tv_name);
			tv_region = (TextView) view
					.findViewById(R.id.tv_region);
			tv_secondhand = (TextView) view
					.findViewById(R.id.tv_rentalhand);
			tv_rental = (TextView) view
					.findViewById(R.id.tv_rental);
			tv_address = (TextView) view
					.findViewById(R.id.tv_address);
			
			pb_pic_loading = (ProgressBar) mParent
					.findViewById(R.id.pb_pic_loading);
		}
		

		
		public void setData(CommunityMod communityMod) {
			// Resetting first matters because a recycled view may still show the previous row's
			// picture; a remote load starts only when the URL does not contain the placeholder
			// path.
			iv_community.setImageResource(R.drawable.house_pic_default);
			if(!communityMod.getSmallImage().contains("/images/none.png")){
				mBitmapLoader.display(iv_community, communityMod.getSmallImage(), null,
						new MyDefaultBitmapLoadCallBack(pb_pic_loading));
				iv_community.setScaleType(ImageView.ScaleType.CENTER_CROP);				
			}					
			tv_community_name.setText(communityMod.getCommunityName());			
			tv_region.setText(communityMod.getAdministrativeDivision());
			// Adding "" turns the count into a String, so the CharSequence overload of setText is
			// used rather than the int resource-id overload.
			tv_secondhand.setText(communityMod.getSellCount()+"");
			tv_rental.setText(communityMod.getRentalCount()+"");
			tv_address.setText(communityMod.getQuAddress());
		}
	}
	

	@Override
	public void setLoadingProgressBarVisibility(int state) {
		// mHolder is null until the first getView call.
		if (mHolder != null && mHolder.pb_pic_loading != null) {
			mHolder.pb_pic_loading.setVisibility(state);
		}
	}


	@Override
	public List<CommunityMod> getDataHandler() {
		// Returns the live list, so edits made through it change what getCount and getView report.
		return mCommunityList;
	}


	@Override
	public void clearData() {
		mCommunityList.clear();		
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
