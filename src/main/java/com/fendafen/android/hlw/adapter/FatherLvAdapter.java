/*
 * Shows a list of strings where one row is drawn in a highlight colour. The filter list adapters
 * in this package extend it. Callers own both the list and the selected index: they change the
 * index, then make the list redraw.
 */
package com.fendafen.android.hlw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendafen.android.hlw.R;

import java.util.List;

/**
 * 筛选对话框的列表：一列文字，标出选中的一行
 */
public class FatherLvAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	List<String> mData;
	/**
	 * Starts at 0, so the first row is highlighted until another position is set.
	 */
	int mSelectedPosition;

	public FatherLvAdapter(Context context, List<String> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	/**
	 * Only stores the index. Rows already on screen keep their old colours until the list view
	 * redraws them, for example after notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_filter, parent, false);
		}
		// The cast requires the root view of listitem_filter to be a TextView.
		TextView tv = (TextView) convertView;
		if (position < mData.size()) {
			tv.setText(mData.get(position));
		}
		// The colour is set on every call, not only for new views, because a recycled row still
		// carries the colour it had at its previous position.
		tv.setTextColor(tv.getResources().getColor(
				position == mSelectedPosition ? R.color.text_selected : R.color.tv_black));
		return convertView;
	}
}
