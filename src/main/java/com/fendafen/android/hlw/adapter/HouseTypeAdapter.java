/*
 * Shows house-type rows, each a local drawable and a description, from a list that grows only
 * through addData. Row views are reused through an ItemHolder stored as the view's tag, so lookups
 * happen once per inflated view.
 */
package com.fendafen.android.hlw.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.entity.HouseTypeMod;
import com.fendafen.android.hlw.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeAdapter extends BaseAdapter {
	
	ItemHolder mHolder;
	LayoutInflater mInflater;
	List<HouseTypeMod> mData;
	
	BitmapUtils mBitmapLoader;
	
	public HouseTypeAdapter(Activity parent){
		mInflater = parent.getLayoutInflater();
		mData = new ArrayList<HouseTypeMod>();
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// No bounds check; a position outside the list throws IndexOutOfBoundsException.
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.listitem_house_type, null);
			mHolder = new ItemHolder(convertView);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ItemHolder)convertView.getTag();
		}
				
		if(mData!=null&&position<mData.size()){
			mHolder.setData(mData.get(position));
		}
		
		return convertView;
	}
	
	/**
	 * Appends only; nothing in this method tells an attached list that the data changed.
	 */
	public void addData(HouseTypeMod house){
		mData.add(house);
	}
	
	private class ItemHolder{
		View mParent;
		public ImageView ivHouseType;
		public TextView tvHouseType;
		public ProgressBar pbLoading;
		
		public ItemHolder(View view){
			mParent = view;
			ivHouseType = (ImageView)view.findViewById(R.id.iv_house_type);
			tvHouseType = (TextView)view.findViewById(R.id.tv_house_type);
			pbLoading = (ProgressBar)view.findViewById(R.id.pb_house_type_loading);
		}
		
		public void setData(HouseTypeMod mod){
			
			// getImgUrl is passed to setImageResource, so it holds a drawable resource id, not a
			// URL.
			ivHouseType.setImageResource(mod.getImgUrl());
			tvHouseType.setText(mod.getHouseTypeDescription());
		}
	}

}
