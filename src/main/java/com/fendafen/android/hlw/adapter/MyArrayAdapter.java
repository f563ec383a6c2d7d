/*
 * Shows plain strings in rows inflated from listitem_filter. ArrayAdapter needs that layout's root
 * view to be a TextView.
 */
package com.fendafen.android.hlw.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fendafen.android.hlw.R;

import java.util.List;

/**
 * 周边信息列表
 */
public class MyArrayAdapter extends ArrayAdapter<String> {

	public MyArrayAdapter(Context context, List<String> data) {
		super(context, R.layout.listitem_filter, data);
	}
}
