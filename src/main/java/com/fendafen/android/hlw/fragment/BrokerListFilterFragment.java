/*
 * Draws the broker list's filter bar, with a region selector and a sort selector that each open a
 * dialog placed just under the bar. After onCreateView, the host calls init with a shared
 * BrokerFilter and a FilterListener. The dialogs receive that listener and this fragment as their
 * region or sort listener. This fragment's callbacks write region, district, sort and sort name
 * into the shared filter and update the bar's labels, colours and arrow states.
 */
package com.fendafen.android.hlw.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.bll.FilterRegionListener;
import com.fendafen.android.hlw.bll.FilterSortListener;
import com.fendafen.android.hlw.dialog.BrokerSortFilterDialog;
import com.fendafen.android.hlw.dialog.RegionFilterDialog;
import com.fendafen.android.hlw.filter.BrokerFilter;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

public class BrokerListFilterFragment extends Fragment implements
		FilterRegionListener, FilterSortListener {

	@ViewInject(R.id.ll_filter_1)
	protected LinearLayout ll_filter_1;
	@ViewInject(R.id.tv_filter_1)
	protected TextView tv_filter_1;
	@ViewInject(R.id.iv_filter_1)
	protected ImageView iv_filter_1;
	@ViewInject(R.id.tv_filter_2)
	protected TextView tv_filter_2;
	@ViewInject(R.id.iv_filter_2)
	protected ImageView iv_filter_2;

	private Context mContext;
	private BrokerFilter mFilter;

	private FilterListener mFilterListener;

	/**
	 * The container, label and arrow of each group all lead to the same action, so a tap anywhere
	 * in the group opens its dialog.
	 */
	@OnClick({ R.id.ll_filter_1, R.id.tv_filter_1, R.id.iv_filter_1,
			R.id.ll_filter_2, R.id.tv_filter_2, R.id.iv_filter_2 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_filter_1:
		case R.id.tv_filter_1:
		case R.id.iv_filter_1:
			filter1Action();
			break;
		case R.id.ll_filter_2:
		case R.id.tv_filter_2:
		case R.id.iv_filter_2:
			filter2Action();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_broker_list_filter,
				container, false);
		ViewUtils.inject(this, v);
		return v;
	}

	/**
	 * Must follow onCreateView, since it touches the injected views. A region id of 0 resets the
	 * label to the default text. Otherwise only the arrow is marked selected, and the label keeps
	 * its current text.
	 */
	public void init(Context context, BrokerFilter filter,
			FilterListener filterListener) {
		mContext = context;
		mFilter = filter;
		mFilterListener = filterListener;
		if (mFilter.getRegionId() == 0) {
			tv_filter_1.setText(R.string.filter_region);
			iv_filter_1.setSelected(false);
		} else {
			iv_filter_1.setSelected(true);
		}
	}

	/**
	 * The host activity's layout must contain fl_filter.
	 */
	private void resizeDialog(Dialog dialog) {

		// place the dialog directly below the filter bar, matching its width
		Window window = dialog.getWindow();
		// With TOP | LEFT gravity, params.y is an offset from the top of the window. That puts the
		// dialog at the bar's bottom edge with the bar's width.
		window.setGravity(Gravity.TOP | Gravity.LEFT);
		WindowManager.LayoutParams params = window.getAttributes();

		int y = (getActivity().findViewById(R.id.fl_filter)).getBottom();

		params.y = y;
		params.width = (getActivity().findViewById(R.id.fl_filter)).getWidth();
		window.setAttributes(params);
	}

	public void filter1Action() {
		RegionFilterDialog fd = new RegionFilterDialog(mContext,
				R.style.dialog_filter, mFilterListener, this);
		// The window is sized and placed before show, so the dialog first appears in position.
		resizeDialog(fd);
		fd.show();
	}

	public void filter2Action() {
		BrokerSortFilterDialog fd = new BrokerSortFilterDialog(mContext,
				R.style.dialog_filter, mFilterListener, this);
		resizeDialog(fd);
		fd.show();
	}

	@Override
	public void setRegionText(String regionText, String districtText) {
		// regionText must not be null. "不限" or an empty region resets the label to the default
		// text in black, with the arrow unselected.
		if (regionText.equals("不限") || regionText.isEmpty()) {
			tv_filter_1.setText(R.string.filter_region);
			tv_filter_1.setTextColor(Color.BLACK);
			iv_filter_1.setSelected(false);
		} else {
			// When the district is unrestricted, only the region is shown. Otherwise region and
			// district are joined: "A" and "B" show as "AB". Green #75A947 marks an active filter.
			if (districtText.equals("不限") || districtText.isEmpty()) {
				tv_filter_1.setText(regionText);
				tv_filter_1.setTextColor(Color.parseColor("#75A947"));
				iv_filter_1.setSelected(true);
			} else {
				tv_filter_1.setText(regionText + districtText);
				tv_filter_1.setTextColor(Color.parseColor("#75A947"));
				iv_filter_1.setSelected(true);
			}
		}
	}

	@Override
	public void setFilterRegionId(int regionId) {
		// This writes into the same BrokerFilter object the host passed to init, so the host sees
		// the change on that object.
		mFilter.setRegionId(regionId);
	}

	@Override
	public void setFilterDistrictId(int districtId) {
		// The district id is stored as businessStrictId.
		mFilter.setBusinessStrictId(districtId);

	}

	@Override
	public void setSortText(String sortText) {
		// "默认" resets the label to the default sort text in black. Any other text is shown in
		// green.
		if (sortText.equals("默认")) {
			tv_filter_2.setText(R.string.filter_order);
			tv_filter_2.setTextColor(Color.BLACK);
		} else {
			tv_filter_2.setText(sortText);
			tv_filter_2.setTextColor(Color.parseColor("#75A947"));
		}
	}

	@Override
	public void setFilterSortName(String sortName) {
		// The sort name and the sort value are kept in separate fields of the shared filter.
		mFilter.setSortName(sortName);

	}

	@Override
	public void setFilterSort(String sort) {
		mFilter.setSort(sort);
	}

}
