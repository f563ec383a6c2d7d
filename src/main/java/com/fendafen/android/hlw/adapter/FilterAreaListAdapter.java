/*
 * Area filter list that uses the base adapter's single-highlight rendering unchanged.
 */
package com.fendafen.android.hlw.adapter;

import android.content.Context;

import java.util.List;

/**
 * 面积（户型）筛选列表
 */
public class FilterAreaListAdapter extends FatherLvAdapter {

	public FilterAreaListAdapter(Context context, List<String> data) {
		super(context, data);
	}
}
