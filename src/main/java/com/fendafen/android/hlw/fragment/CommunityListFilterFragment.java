/*
 * The filter bar above a community list, with three buttons for region, average price and sort.
 * init binds it to a shared CommunityFilter and a FilterListener. Each button opens its dialog as
 * a drop-down placed just below the fl_filter view. The fragment passes itself to each dialog, and
 * the dialog calls back the set*Text methods to restyle a button and the setFilter* methods to
 * write the choice into the filter. init must come after onCreateView has injected the views and
 * before any click, because the actions and callbacks use mContext and mFilter.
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
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.bll.FilterPriceListener;
import com.fendafen.android.hlw.bll.FilterRegionListener;
import com.fendafen.android.hlw.bll.FilterSortListener;
import com.fendafen.android.hlw.dialog.CommunitySortFilterDialog;
import com.fendafen.android.hlw.dialog.PriceFilterDialog;
import com.fendafen.android.hlw.dialog.RegionFilterDialog;
import com.fendafen.android.hlw.filter.CommunityFilter;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

/**
 * 小区筛选项Fragment：区域、均价、排序
 */
public class CommunityListFilterFragment extends Fragment implements
		FilterRegionListener, FilterPriceListener, FilterSortListener {
	@ViewInject(R.id.tv_filter_1)
	protected TextView tv_filter_1;
	@ViewInject(R.id.tv_filter_2)
	protected TextView tv_filter_2;
	@ViewInject(R.id.tv_filter_3)
	protected TextView tv_filter_3;
	@ViewInject(R.id.iv_filter_1)
	protected ImageView iv_filter_1;
	@ViewInject(R.id.iv_filter_2)
	protected ImageView iv_filter_2;
	@ViewInject(R.id.iv_filter_3)
	protected ImageView iv_filter_3;
	/**
	 * The same object the caller passed to init. It is changed in place, so the caller sees every
	 * choice without a copy.
	 */
	private CommunityFilter mFilter;
	private Context mContext;
	/**
	 * Passed straight to each dialog and not called here.
	 */
	private FilterListener mFilterListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_community_list_filter,
				container, false);
		ViewUtils.inject(this, v);
		return v;
	}

	/**
	 * 根据筛选实体设置界面的显示
	 */
	public void init(Context context, CommunityFilter filter,
			FilterListener filterListener) {
		mContext = context;
		mFilter = filter;
		mFilterListener = filterListener;
		// Region
		if (mFilter.getRegionId() == 0) {
			tv_filter_1.setText(R.string.filter_region);
			iv_filter_1.setSelected(false);
		} else {
			iv_filter_1.setSelected(true);
		}
		// price
		if (mFilter.getMinPrice() == 0 && mFilter.getMaxPrice() == 0) {
			tv_filter_2.setText(R.string.filter_average_price);
			iv_filter_2.setSelected(false);
		} else {
			tv_filter_2.setText(mFilter.getMinPrice() + "-"
					+ mFilter.getMaxPrice());
			tv_filter_2.setTextColor(getResources().getColor(
					R.color.text_selected));
			iv_filter_2.setSelected(true);
		}
	}

	private void resizeDialog(Dialog dialog) {
		Window window = dialog.getWindow();
		// LEFT|TOP gravity makes params.y an offset from the top, so the dialog opens at the
		// bottom edge of the filter bar and matches its width.
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();
		// getBottom and getWidth are 0 before layout, which is why this runs on click rather than
		// in init.
		params.y = getActivity().findViewById(R.id.fl_filter).getBottom();
		params.width = getActivity().findViewById(R.id.fl_filter).getWidth();
		window.setAttributes(params);
	}

	@OnClick(value = { R.id.ll_filter_1, R.id.ll_filter_2, R.id.ll_filter_3,
			R.id.tv_filter_1, R.id.tv_filter_2, R.id.tv_filter_3,
			R.id.iv_filter_1, R.id.iv_filter_2, R.id.iv_filter_3 })
	public void onClick(View view) {
		// The container, the label and the icon all route to the same action, so a tap anywhere on
		// one button works.
		switch (view.getId()) {
		case R.id.ll_filter_1:
		case R.id.tv_filter_1:
		case R.id.iv_filter_1:
			// 区域
			filter1Action();
			break;
		case R.id.ll_filter_2:
		case R.id.tv_filter_2:
		case R.id.iv_filter_2:
			// 均价
			filter2Action();
			break;
		case R.id.ll_filter_3:
		case R.id.tv_filter_3:
		case R.id.iv_filter_3:
			// 排序
			filter3Action();
			break;
		}
	}

	public void filter1Action() {
		RegionFilterDialog dialog = new RegionFilterDialog(mContext,
				R.style.dialog_filter, mFilterListener, this);
		resizeDialog(dialog);
		dialog.show();
	}

	public void filter2Action() {
		PriceFilterDialog dialog = new PriceFilterDialog(mContext,
				R.style.dialog_filter, mFilterListener, this);
		dialog.init(2);
		resizeDialog(dialog);
		dialog.show();
	}

	public void filter3Action() {
		CommunitySortFilterDialog dialog = new CommunitySortFilterDialog(
				mContext, R.style.dialog_filter, mFilterListener, this);
		resizeDialog(dialog);
		dialog.show();
	}

	@Override
	public void setRegionText(String regionText, String districtText) {
		// The 不限 choice or an empty region text resets the button to its default label in black
		// with the icon unselected.
		if (regionText.equals("不限") || regionText.isEmpty()) {
			tv_filter_1.setText(R.string.filter_region);
			tv_filter_1.setTextColor(Color.BLACK);
			iv_filter_1.setSelected(false);
		} else if (districtText.equals("不限") || districtText.isEmpty()) {
			tv_filter_1.setText(regionText);
			tv_filter_1.setTextColor(Color.parseColor("#75A947"));
			iv_filter_1.setSelected(true);
		} else {
			// Region and district are joined with no separator, e.g. "A" and "B" show "AB".
			tv_filter_1.setText(regionText + districtText);
			tv_filter_1.setTextColor(Color.parseColor("#75A947"));
			iv_filter_1.setSelected(true);
		}
	}

	@Override
	public void setFilterRegionId(int regionId) {
		// Only the filter is updated here. The label is set separately through setRegionText.
		mFilter.setRegionId(regionId);
	}

	@Override
	public void setFilterDistrictId(int districtId) {
		mFilter.setBusinessStrictId(districtId);
	}

	@Override
	public void setPriceText(String priceText) {
		// Only 不限 resets the price button. Any other text is shown as given and highlighted.
		if (priceText.equals("不限")) {
			tv_filter_2.setText(R.string.filter_average_price);
			tv_filter_2.setTextColor(Color.BLACK);
			iv_filter_2.setSelected(false);
		} else {
			tv_filter_2.setText(priceText);
			tv_filter_2.setTextColor(Color.parseColor("#75A947"));
			iv_filter_2.setSelected(true);
		}
	}

	@Override
	public void setFilterPrice(double min, double max) {
		mFilter.setMinPrice(min);
		mFilter.setMaxPrice(max);
	}

	@Override
	public void setSortText(String sortText) {
		// Only 默认 resets the sort button to its default label.
		if (sortText.equals("默认")) {
			tv_filter_3.setText(R.string.filter_order);
			tv_filter_3.setTextColor(Color.BLACK);
			iv_filter_3.setSelected(false);
		} else {
			tv_filter_3.setText(sortText);
			tv_filter_3.setTextColor(Color.parseColor("#75A947"));
			iv_filter_3.setSelected(true);
		}
	}

	@Override
	public void setFilterSort(String sort) {
		mFilter.setSort(sort);
	}

	@Override
	public void setFilterSortName(String sortName) {
		mFilter.setSortName(sortName);
	}

}
