/*
 * Shows a four-slot filter bar (region, price, area or layout, sort) above a house list and opens
 * a dropdown dialog for each slot. init must run after onCreateView has injected the views,
 * because it writes the saved HouseFilter into the slot labels and arrow states. Each click builds
 * a fresh dialog that gets the outer FilterListener and this fragment. The dialog then calls back
 * the set*Text methods to update a label and the setFilter* methods to write the choice into the
 * same HouseFilter object passed to init. The filter type read in init picks the price label and
 * whether slot three opens the area dialog or the layout dialog.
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
import com.fendafen.android.hlw.bll.FilterAreaListenner;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.bll.FilterPriceListener;
import com.fendafen.android.hlw.bll.FilterRegionListener;
import com.fendafen.android.hlw.bll.FilterSortListener;
import com.fendafen.android.hlw.bll.FilterStructListenner;
import com.fendafen.android.hlw.dialog.AreaFilterDialog;
import com.fendafen.android.hlw.dialog.PriceFilterDialog;
import com.fendafen.android.hlw.dialog.RegionFilterDialog;
import com.fendafen.android.hlw.dialog.SortFilterDialog;
import com.fendafen.android.hlw.dialog.StructFilterDialog;
import com.fendafen.android.hlw.filter.HouseFilter;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

/**
 * 房产筛选项Fragment
 *
 */
public class HouseListFilterFragment extends Fragment implements
		FilterRegionListener, FilterPriceListener, FilterAreaListenner,
		FilterSortListener, FilterStructListenner {
	/**
	 * Annotated views are bound by ViewUtils.inject in onCreateView and stay null until then.
	 */
	@ViewInject(R.id.tv_filter_1)
	protected TextView tv_filter_1;
	@ViewInject(R.id.tv_filter_2)
	protected TextView tv_filter_2;
	@ViewInject(R.id.tv_filter_3)
	protected TextView tv_filter_3;
	@ViewInject(R.id.tv_filter_4)
	protected TextView tv_filter_4;
	@ViewInject(R.id.iv_filter_1)
	protected ImageView iv_filter_1;
	@ViewInject(R.id.iv_filter_2)
	protected ImageView iv_filter_2;
	@ViewInject(R.id.iv_filter_3)
	protected ImageView iv_filter_3;
	@ViewInject(R.id.iv_filter_4)
	protected ImageView iv_filter_4;
	@ViewInject(R.id.ll_filter_1)
	protected LinearLayout ll_filter_1;
	/**
	 * Default price labels indexed by the filter type, so only types 0 and 1 have a label here;
	 * mFitler3Text below is indexed the same way.
	 */
	private String[] mFilter2Text = { "总价", "租金" };
	private String[] mFitler3Text = { "面积", "户型" };
	/**
	 * The caller's own HouseFilter instance; every setFilter* callback changes it in place, so the
	 * caller sees the choices without a copy being returned.
	 */
	private HouseFilter mFilter;
	private Context mContext;
	/**
	 * Read once in init; dialogs opened later use this value even if the filter's type changes
	 * afterwards.
	 */
	private int mFitlerType;
	private FilterListener mFilterListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_house_list_filter,
				container, false);
		// Binds the @ViewInject fields and routes the @OnClick ids to onClick for this view tree.
		ViewUtils.inject(this, v);
		return v;
	}

	/**
	 * 初始化数据显示，根据筛选实体（在筛选关闭后保存筛选项）设置界面的显示
	 *
	 * @param filter
	 */
	public void init(Context context, HouseFilter filter,
			FilterListener filterListener) {
		mContext = context;
		mFilter = filter;
		mFilterListener = filterListener;
		mFitlerType = mFilter.getFilterType();
		// Region
		if (mFilter.getRegionId() == 0) {
			// 全部
			tv_filter_1.setText(R.string.filter_region);
			iv_filter_1.setSelected(false);
		} else {
			// 区域
			iv_filter_1.setSelected(true);
		}
		// price
		if (mFilter.getMinPrice() == 0 && mFilter.getMaxPrice() == 0) {
			tv_filter_2.setText(mFilter2Text[mFitlerType]);
			iv_filter_2.setSelected(false);
		} else {
			tv_filter_2.setText(mFilter.getMinPrice() + "-"
					+ mFilter.getMaxPrice());
			tv_filter_2.setTextColor(getResources().getColor(
					R.color.text_selected));
			iv_filter_2.setSelected(true);
		}

		// area/struct
		if (mFitlerType == 0) {
			if (mFilter.getMinArea() == 0 && mFilter.getMaxArea() == 0) {
				tv_filter_3.setText(mFitler3Text[mFitlerType]);
				iv_filter_3.setSelected(false);
			} else {
				tv_filter_3.setText(mFilter.getMinArea() + "-"
						+ mFilter.getMaxArea());
				tv_filter_3.setTextColor(getResources().getColor(
						R.color.text_selected));
				iv_filter_3.setSelected(true);
			}
		} else {
			tv_filter_3.setText(mFitler3Text[mFitlerType]);
			iv_filter_3.setSelected(false);
		}

	}

	/**
	 * Places the dialog at the left edge, with its top at the bottom of the activity's fl_filter
	 * view and the same width, so it drops down directly under the bar. This needs fl_filter to
	 * exist in the activity and to be laid out already.
	 */
	private void resizeDialog(Dialog dialog) {
		Window window = dialog.getWindow();
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		WindowManager.LayoutParams params = window.getAttributes();
		params.y = getActivity().findViewById(R.id.fl_filter).getBottom();
		params.width = getActivity().findViewById(R.id.fl_filter).getWidth();
		window.setAttributes(params);
	}

	/**
	 * The container, text and icon of a slot all map to the same action, so a tap anywhere in the
	 * slot opens its dialog.
	 */
	@OnClick(value = { R.id.ll_filter_1, R.id.ll_filter_2, R.id.ll_filter_3,
			R.id.ll_filter_4, R.id.tv_filter_1, R.id.tv_filter_2,
			R.id.tv_filter_3, R.id.tv_filter_4, R.id.iv_filter_1,
			R.id.iv_filter_2, R.id.iv_filter_3, R.id.iv_filter_4 })
	public void onClick(View view) {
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
			// 价格
			filter2Action();
			break;
		case R.id.ll_filter_3:
		case R.id.tv_filter_3:
		case R.id.iv_filter_3:
			filter3Action();
			break;
		case R.id.ll_filter_4:
		case R.id.tv_filter_4:
		case R.id.iv_filter_4:
			filter4Action();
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
		// Tells the price dialog which filter type is active before it is shown.
		dialog.init(mFitlerType);
		resizeDialog(dialog);
		dialog.show();
	}

	public void filter3Action() {
		// Type 0 opens the area range dialog and type 1 the room layout dialog; any other value is
		// logged and nothing opens.
		switch (mFitlerType) {
		case 0:
			AreaFilterDialog dialog = new AreaFilterDialog(mContext,
					R.style.dialog_filter, mFilterListener, this);
			resizeDialog(dialog);
			dialog.show();
			break;
		case 1:
			StructFilterDialog dialog1 = new StructFilterDialog(mContext,
					R.style.dialog_filter, mFilterListener, this);
			resizeDialog(dialog1);
			dialog1.show();
			break;
		default:
			LogUtils.e("Unkown Filter Type#" + mFitlerType);
		}
	}

	public void filter4Action() {
		SortFilterDialog dialog = new SortFilterDialog(mContext,
				R.style.dialog_filter, mFilterListener, this);
		resizeDialog(dialog);
		dialog.show();
	}

	@Override
	public void setRegionText(String reg, String str) {
		// "不限" or an empty region resets the slot to its default label. A region with "不限" or an
		// empty sub-area shows the region alone. Otherwise the two are joined, region first, with
		// no separator.
		if (reg.equals("不限") || reg.isEmpty()) {
			tv_filter_1.setText(R.string.filter_region);
			tv_filter_1.setTextColor(Color.BLACK);
			iv_filter_1.setSelected(false);
		} else if (str.equals("不限") || str.isEmpty()) {
			tv_filter_1.setText(reg);
			tv_filter_1.setTextColor(Color.parseColor("#75A947"));
			iv_filter_1.setSelected(true);
		} else {
			tv_filter_1.setText(reg + str);
			tv_filter_1.setTextColor(Color.parseColor("#75A947"));
			iv_filter_1.setSelected(true);
		}
	}

	@Override
	public void setFilterRegionId(int regionId) {
		mFilter.setRegionId(regionId);
	}

	@Override
	public void setFilterDistrictId(int districtId) {
		// The district id is stored through setBusinessStrictId.
		mFilter.setBusinessStrictId(districtId);
	}

	@Override
	public void setPriceText(String str) {
		// Only the exact text "不限" resets the label to the default for the current type; any other
		// text is shown as given and highlighted.
		if (str.equals("不限")) {
			tv_filter_2.setText(mFilter2Text[mFitlerType]);
			tv_filter_2.setTextColor(Color.BLACK);
			iv_filter_2.setSelected(false);
		} else {
			tv_filter_2.setText(str);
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
	public void setAreaText(String str) {
		if (str.equals("不限")) {
			tv_filter_3.setText(mFitler3Text[mFitlerType]);
			tv_filter_3.setTextColor(Color.BLACK);
			iv_filter_3.setSelected(false);
		} else {
			tv_filter_3.setText(str);
			tv_filter_3.setTextColor(Color.parseColor("#75A947"));
			iv_filter_3.setSelected(true);
		}

	}

	@Override
	public void setFilterArea(double min, double max) {
		mFilter.setMinArea(min);
		mFilter.setMaxArea(max);
	}

	@Override
	public void setSortText(String str) {
		// "默认" restores the default sort label; sorting never changes the slot's arrow state.
		if (str.equals("默认")) {
			tv_filter_4.setText(R.string.filter_order);
			tv_filter_4.setTextColor(Color.BLACK);
		} else {
			tv_filter_4.setText(str);
			tv_filter_4.setTextColor(Color.parseColor("#75A947"));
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

	@Override
	public void setStructText(String str) {
		// Sets only the text; the colour and arrow state are left as they were.
		tv_filter_3.setText(str);
	}

	@Override
	public void setFilterStruct(int room) {
		mFilter.setRoom(room);

	}

}
