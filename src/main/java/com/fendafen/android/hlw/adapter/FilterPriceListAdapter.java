/*
 * Price filter list that uses the base adapter's single-highlight rendering unchanged.
 */
package com.fendafen.android.hlw.adapter;

import android.content.Context;

import java.util.List;

/**
 * 价格筛选列表
 */
public class FilterPriceListAdapter extends FatherLvAdapter {

	public FilterPriceListAdapter(Context context, List<String> data) {
		super(context, data);
	}
}
