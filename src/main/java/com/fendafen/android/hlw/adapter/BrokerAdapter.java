/*
 * Broker list adapter over an in-memory list, built on the pull-to-refresh base. It forwards the
 * base's refresh and load-more triggers to the hosting activity, which the constructor casts to
 * FilterListener. Callers fill the list through getDataHandler() and empty it with clearData().
 * Each row keeps an ItemHolder in its view tag, and binding a row resets its photo before an image
 * load starts.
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
import com.fendafen.android.hlw.entity.BrokerMod;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BrokerAdapter extends BasePull2RefreshAdapter {
	List<BrokerMod> mBrokerList;
	/**
	 * Declared again here, so it hides the base field; the constructor assigns both to the same
	 * view.
	 */
	PullToRefreshListView mPullToRefreshListView;
	FilterListener mFilterListener;
	/**
	 * Holder of the row bound most recently; setLoadingProgressBarVisibility affects only that
	 * row's progress bar.
	 */
	ItemHolder mHolder;

	public BrokerAdapter(Activity activity,
			PullToRefreshListView pullToRefreshListView) {
		super(activity, pullToRefreshListView);
		// Throws ClassCastException if the activity does not implement FilterListener.
		mFilterListener = (FilterListener) activity;
		mPullToRefreshListView = pullToRefreshListView;
		mBrokerList = new ArrayList<BrokerMod>();
		// The bitmap loader shows this drawable when a broker photo fails to load.
		mBitmapLoader
				.configDefaultLoadFailedImage(mContext.getResources()
						.getDrawable(R.drawable.icon_defult_broker_big));
	}

	@Override
	public void setLoadingProgressBarVisibility(int visibility) {
		if (mHolder != null && mHolder.pbLoading != null) {
			mHolder.pbLoading.setVisibility(visibility);
		}
	}

	@Override
	public void clearData() {
		mBrokerList.clear();
	}

	@Override
	public Object getDataHandler() {
		return mBrokerList;
	}

	@Override
	public int getCount() {
		return mBrokerList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBrokerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated once and its holder stored in the tag; recycled rows fetch the
		// holder instead of searching the views again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_broker, null);
			mHolder = new ItemHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ItemHolder) convertView.getTag();

		}
		// An out-of-range position returns the row without binding new data.
		if (mBrokerList != null && position < mBrokerList.size()) {
			mHolder.setData(mBrokerList.get(position));
		}
		return convertView;
	}

	@Override
	public void onFilterChanged() {
		mFilterListener.onFilterChanged();
	}

	@Override
	public void onRequestData() {
		mFilterListener.onRequestData();
	}

	private class ItemHolder {
		public ItemHolder(View view) {
			mParent = view;
			ivBroker = (ImageView) view.findViewById(R.id.iv_broker);
			tvBrokerName = (TextView) view.findViewById(R.id.tv_name);
			tvSecondhand = (TextView) view.findViewById(R.id.tv_rentalhand);
			tvRental = (TextView) view.findViewById(R.id.tv_rental);
			tvStoreName = (TextView) view.findViewById(R.id.tv_storename);
			tvStoreAddress = (TextView) view.findViewById(R.id.tv_address);
			pbLoading = (ProgressBar) view.findViewById(R.id.pb_pic_loading);

		}

		public void setData(BrokerMod brokerMod) {
			ivBroker.setImageResource(R.drawable.icon_defult_broker_big); // 复用的行不留上一位的照片
			// Photo URLs containing "/images/none.png" are not loaded and keep the default image;
			// any other URL loads with the row's progress bar shown and centre-crop scaling.
			if (!brokerMod.getUserImage().contains("/images/none.png")) {				
				mBitmapLoader.display(ivBroker, brokerMod.getUserImage(), null,
						new MyDefaultBitmapLoadCallBack<ProgressBar>(pbLoading));
				ivBroker.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			tvBrokerName.setText(brokerMod.getUserName());
			// The counts are turned into strings because TextView.setText(int) would treat an int
			// as a string resource id.
			tvSecondhand.setText(brokerMod.getSecondCount() + "");
			tvRental.setText(brokerMod.getRentalCount() + "");
			tvStoreName.setText(brokerMod.getShop());
			tvStoreAddress.setText(brokerMod.getShopAddress());
		}

		View mParent;
		public ImageView ivBroker;
		public TextView tvBrokerName;
		public TextView tvSecondhand;
		public TextView tvRental;
		public TextView tvStoreName;
		public TextView tvStoreAddress;
		public ProgressBar pbLoading;
	}

}
