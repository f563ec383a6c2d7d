/*
 * Shows price ranges for a price type chosen by init, above the min/max fields inherited from
 * BaseFilterDialog, and reports the chosen range through FilterPriceListener and FilterListener.
 * init must be called before the dialog is first shown, because onCreate loads
 * PRICE_STRING[mType]; without it mType stays 0. A row tap uses PRICE_DATA[mType][position] as the
 * min/max pair, and a typed range arrives through setCustomValue from the base OK button.
 */
package com.fendafen.android.hlw.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fendafen.android.hlw.adapter.FilterPriceListAdapter;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.bll.FilterPriceListener;
import com.fendafen.android.hlw.constant.AppConstant;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PriceFilterDialog extends BaseFilterDialog implements
		AdapterView.OnItemClickListener {
	private int mType;
	private FilterPriceListAdapter mAdapter;
	private List<String> mData;
	private FilterPriceListener mPriceListener;

	public PriceFilterDialog(Context context, int theme,
			FilterListener listener, FilterPriceListener priceListener) {
		super(context, theme, listener);
		mPriceListener = priceListener;
	}

	/**
	 * Labels are loaded from this index once in onCreate, while row taps read PRICE_DATA with
	 * whatever value mType holds at the time of the tap.
	 */
	public void init(int type) {
		this.mType = type;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mData = new ArrayList<String>();
		mAdapter = new FilterPriceListAdapter(getContext(), mData);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		LoadPriceData(); 
		 // 矫正listView高度
        View listItem = mAdapter.getView(0, null, mListView);
        // measure(0, 0) uses UNSPECIFIED specs, so the first row reports its natural height; this
        // needs at least one loaded entry.
        listItem.measure(0, 0);
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // The height is five rows plus 4 px for the four boundaries between them, so 48 px rows
        // give 244 px.
        params.height = ( listItem.getMeasuredHeight() * 5 + (1 *4));
        mListView.setLayoutParams(params);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void LoadPriceData() {
		mData.clear();
		for(int i=0; i<AppConstant.PRICE_STRING[mType].length;i++){
			mData.add(AppConstant.PRICE_STRING[mType][i]);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// PRICE_DATA[mType] must line up with PRICE_STRING[mType]; for example, type 1 and row 2
		// read PRICE_DATA[1][2][0] as min and PRICE_DATA[1][2][1] as max.
		mAdapter.setSelectedPosition(position);
		Toast.makeText(getContext(), mData.get(position),
				Toast.LENGTH_SHORT).show();
		LogUtils.d(mData.get(position));
		// 传递值
		
		mPriceListener.setFilterPrice(AppConstant.PRICE_DATA[mType][position][0],
				AppConstant.PRICE_DATA[mType][position][1]);
		// The range is stored before onFilterChanged so the listener sees it, and the label text
		// is set afterwards.
		mFilterListener.onFilterChanged();
		mPriceListener.setPriceText(mData.get(position));
		dismiss();
	}

	@Override
	public void setCustomValue(double min, double max) {
		// 传递值
		mPriceListener.setFilterPrice(min, max);
		// The base OK handler calls this only when at least one typed bound is non-zero.
		mFilterListener.onFilterChanged();
	}
}
