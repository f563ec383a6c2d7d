/*
 * Business-district list whose highlighted row is fixed when the adapter is built, not left at 0.
 */
package com.fendafen.android.hlw.adapter;

import android.content.Context;

import java.util.List;

/**
 * 区域筛选的商圈列表
 */
public class SubLvAdapter extends FatherLvAdapter {

	public SubLvAdapter(Context context, List<String> data, int selectedPosition) {
		super(context, data);
		mSelectedPosition = selectedPosition;
	}
}
