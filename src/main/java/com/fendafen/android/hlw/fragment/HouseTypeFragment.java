/*
 * Lists a fixed set of floor plans, each a bundled drawable with a text description, in a ListView
 * stretched to show every row without scrolling. onCreateView injects the list, fills the adapter
 * from two parallel arrays, and only then measures the rows to fix the list height.
 */
package com.fendafen.android.hlw.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.adapter.HouseTypeAdapter;
import com.fendafen.android.hlw.entity.HouseTypeMod;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;

public class HouseTypeFragment extends Fragment {
	@ViewInject(R.id.lv_house_type)
	ListView mLvHouseType;
	private Context mContext;
	private HouseTypeAdapter mAdapter;
	private HouseTypeMod mHouseTypeMod;
	/**
	 * Parallel to listDes: getData walks listUrl.length and indexes listDes with the same index,
	 * so both arrays must keep the same length and order.
	 */
	private Integer[] listUrl = { R.drawable.duoa, R.drawable.duoc,
			R.drawable.duod, R.drawable.gaoa, R.drawable.gaoc, R.drawable.gaod,
			R.drawable.gaoe };
	private String[] listDes = { "多层A户型 两室两厅一厨一卫", "多层C户型 两室两厅一厨一卫",
			"多层D户型 两室两厅一厨一卫", "高层A户型 两室两厅一厨一卫", "高层C户型 两室两厅一厨一卫",
			"高层D户型 两室两厅一厨一卫", "高层E户型 两室两厅一厨一卫" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_house_type, container,
				false);
		mContext = v.getContext();
		ViewUtils.inject(this, v);

		mAdapter = new HouseTypeAdapter(getActivity());

		mLvHouseType.setAdapter(mAdapter);
		// 加载户型数据
		getData();
		// Must run after getData; it measures the rows that are in the adapter at this moment.
		setListViewHeightBasedOnChildren(mLvHouseType);
		return v;
	}

	private void getData() {
		for (int i = 0; i < listUrl.length; i++) {
			mHouseTypeMod = new HouseTypeMod();
			mHouseTypeMod.setImgUrl(listUrl[i]);
			mHouseTypeMod.setHouseTypeDescription(listDes[i]);
			mAdapter.addData(mHouseTypeMod);
		}
	}

	/**
	 * Inflates each row unattached, measures it with unspecified size, and adds up the heights
	 * plus one divider between each pair of rows. For example, 7 rows of 200px with 2px dividers
	 * give 1400 + 6×2 = 1412px.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		int totalHeight = 0;
		int len = mAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = mAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
