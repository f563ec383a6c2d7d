/*
 * Shows the sort options from AppConstant.SORT3_DATA_STRING in a list and reports the tapped one
 * through FilterSortListener and FilterListener. onCreate inflates dialog_filter_sort, binds the
 * adapter and this click handler, loads the labels and then sizes the list to five rows. A tap
 * passes the sort name and value from SORT3_DATA_DATA, fires onFilterChanged, sets the label text
 * and closes.
 */
package com.fendafen.android.hlw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.adapter.FatherLvAdapter;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.bll.FilterSortListener;
import com.fendafen.android.hlw.constant.AppConstant;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BrokerSortFilterDialog extends Dialog implements
	AdapterView.OnItemClickListener{
	private List<String> mData;
	private Context mContent;
	private FatherLvAdapter mAdapter;
	private ListView mListView;
	private MyApplication mApplication;
	private FilterSortListener mSortListener;
	private FilterListener mFilterListener;
	
	public BrokerSortFilterDialog(Context context, int theme,
	   FilterListener listener, FilterSortListener sortListener) {
	   super(context, theme);
	   this.mContent = context;
	   mApplication = (MyApplication) context.getApplicationContext();
	   this.mFilterListener = listener;
	   this.mSortListener = sortListener;
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
	   super.onCreate(bundle);
	   setContentView(R.layout.dialog_filter_sort);
	   mListView = (ListView) findViewById(R.id.lv_listview);
	   mData = new ArrayList<String>();
	   mAdapter = new FatherLvAdapter(getContext(), mData);
	   mListView.setAdapter(mAdapter);
	   mListView.setOnItemClickListener(this);
	   // Labels are loaded before the height step below, which measures the first row and so needs
	   // at least one entry.
	   LoadSortData();
	   
       // 矫正listView高度
       View listItem = mAdapter.getView(0, null, mListView);
       // measure(0, 0) uses UNSPECIFIED specs, so the row reports its natural height.
       listItem.measure(0, 0);
       ViewGroup.LayoutParams params = mListView.getLayoutParams();
       // The height is five rows plus 1 px for each of the four boundaries between them, so 48 px
       // rows give 48*5+4 = 244 px.
       params.height = ( listItem.getMeasuredHeight() * 5 + (1 *4));
       mListView.setLayoutParams(params);
       getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void LoadSortData() {
		mData.clear();
		// Labels are copied in array order, so a row position matches the same index in
		// SORT3_DATA_DATA.
		for(int i=0; i<AppConstant.SORT3_DATA_STRING.length;i++){
			mData.add(AppConstant.SORT3_DATA_STRING[i]);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Toast.makeText(getContext(), mData.get(position), Toast.LENGTH_SHORT).show();
		LogUtils.d(mData.get(position));

		// Column 0 is passed as the sort name and column 1 as the sort value; both are set before
		// onFilterChanged so the listener reacts to the new sort.
		mSortListener.setFilterSortName(AppConstant.SORT3_DATA_DATA[position][0]);
		mSortListener.setFilterSort(AppConstant.SORT3_DATA_DATA[position][1]);
		// 传递值
		mFilterListener.onFilterChanged();
		// The visible label is set only after the change notification.
		mSortListener.setSortText(mData.get(position));

		dismiss();
	}
}
