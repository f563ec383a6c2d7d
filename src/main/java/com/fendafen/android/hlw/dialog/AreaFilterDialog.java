/*
 * Shows a fixed list of area ranges beneath the min/max inputs inherited from BaseFilterDialog,
 * and reports the chosen range through FilterAreaListenner and FilterListener. onCreate lets the
 * base inflate the layout first, then fills mData from AppConstant.AREA_DATA_STRING and sizes the
 * list. Both a row tap and a typed range confirmed with the base OK button end in setFilterArea
 * followed by onFilterChanged.
 */
package com.fendafen.android.hlw.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fendafen.android.hlw.adapter.FilterAreaListAdapter;
import com.fendafen.android.hlw.bll.FilterAreaListenner;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.constant.AppConstant;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaFilterDialog extends BaseFilterDialog implements
		AdapterView.OnItemClickListener {
	private List<String> mData;
	private FilterAreaListAdapter mAdapter;
	private FilterAreaListenner mAreaListener;

	public AreaFilterDialog(Context context, int theme,
			FilterListener listener, FilterAreaListenner areaListenner) {
		super(context, theme, listener);
		mAreaListener = areaListenner;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		mData = new ArrayList<String>();
		mAdapter = new FilterAreaListAdapter(getContext(), mData);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		LoadAreaData();

        // 矫正listView高度
        View listItem = mAdapter.getView(0, null, mListView);
        // measure(0, 0) passes UNSPECIFIED specs, so the first row reports its natural height;
        // this needs at least one loaded entry.
        listItem.measure(0, 0);
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        // The height is five rows plus 1 px for each of the four boundaries between them, so 48 px
        // rows give 48*5+4 = 244 px.
        params.height = ( listItem.getMeasuredHeight() * 5 + (1 *4) );
        mListView.setLayoutParams(params);
        
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void LoadAreaData() {
		mData.clear();
		for(int i=0; i<AppConstant.AREA_DATA_STRING.length;i++){
			mData.add(AppConstant.AREA_DATA_STRING[i]);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position indexes both AREA_DATA_STRING and AREA_DATA_DOUBLE, so the two arrays
		// must keep the same order and length.
		mAdapter.setSelectedPosition(position);
		Toast.makeText(getContext(), mData.get(position), Toast.LENGTH_SHORT)
				.show();
		LogUtils.d(mData.get(position));
		// 传递值
		
		mAreaListener.setFilterArea(AppConstant.AREA_DATA_DOUBLE[position][0],
				AppConstant.AREA_DATA_DOUBLE[position][1]);
		// The range is stored before onFilterChanged so the reacting listener sees the new bounds,
		// and the label text is set after.
		mFilterListener.onFilterChanged();
		mAreaListener.setAreaText(mData.get(position));

		dismiss();
	}

	@Override
	public void setCustomValue(double min, double max) {
		// 传递值
		mAreaListener.setFilterArea(min,max);
		// The base OK handler calls this only when at least one typed bound is non-zero.
		mFilterListener.onFilterChanged();
	}

}
