/*
 * Shows up to four houses similar to the current house or community and opens the full search
 * screen on demand. After onCreateView sizes the list for four rows, an Init overload creates the
 * adapter and starts a HouseListProcessor request with this fragment as its DataListener. When
 * onDataArrived is called, it reads the count from the adapter the processor filled. It then
 * either shows a placeholder or shrinks the list to fit.
 */
package com.fendafen.android.hlw.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.adapter.SecondHandHouseAdapter;
import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.dataprocessor.HouseListProcessor;
import com.fendafen.android.hlw.dataprocessor.SimilarHouseRequestParam;
import com.fendafen.android.hlw.entity.CommunityMod;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.filter.HouseFilter;
import com.fendafen.android.hlw.view.SecondHandHouseActivity;
import com.fendafen.android.hlw.view.SecondHandHouseDetailActivity;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnItemClick;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class HouseDetailSimilarFragment extends Fragment implements
		DataListener {

	@ViewInject(R.id.lv_similar)
	private PullToRefreshListView mPullToRefreshListView;

	@ViewInject(R.id.ll_similar_listview_panel)
	LinearLayout llPanel;

	@ViewInject(R.id.tv_similar_house_title)
	TextView tvTitle;

	private SecondHandHouseAdapter mAdapter;

	private List<HouseMod> mData;

	private HouseMod mHouseMod;
	private CommunityMod mCommunityMod;

	private Context mContext;

	private LatLng mPosion;

	private HouseListProcessor mDataProcessor;

	private HouseFilter mFilter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(
				R.layout.fragment_secondhandhouse_similar, container, false);
		mContext = v.getContext();
		ViewUtils.inject(this, v);
		// Pre-sizes the list to four rows before any data exists, so the layout does not jump when
		// results arrive.
		resizeListViewByCount(4);

		return v;
	}

	/**
	 * Takes the HouseMod from the list's own adapter at the clicked position and opens the detail
	 * screen with only its id.
	 */
	@OnItemClick(R.id.lv_similar)
	public void onItemClick(AdapterView<?> lv, View view, int position, long id) {

		Intent intent = new Intent(getActivity(),
				SecondHandHouseDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("HouseModId", ((HouseMod)lv.getAdapter().getItem(position)).getId());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	@OnClick( { R.id.iv_goto, R.id.tv_similar_house_title })
	public void onClick(View v) {
		// Ignored until an Init has supplied a model, because the filter is built from that model.
		if (mHouseMod != null || mCommunityMod != null) {
			switch (v.getId()) {
			case R.id.tv_similar_house_title:
			case R.id.iv_goto:
//查看更多
				mFilter = new HouseFilter();
				// For a house, the filter keeps the same house type and widens area by 10 and
				// price by 2 on each side, in the model's own units. Area 90 and price 150 give an
				// area of 80–100 and a price of 148–152.
				if(mHouseMod != null)
				{
					mFilter.setFilterType(mHouseMod.getHouseType());
					mFilter.setRequestItemCount(10);
					mFilter.setMinArea(mHouseMod.getArea() - 10);
					mFilter.setMaxArea(mHouseMod.getArea() + 10);
					mFilter.setMinPrice(mHouseMod.getThePrice() - 2);
					mFilter.setMaxPrice(mHouseMod.getThePrice() + 2);
				}else if(mCommunityMod != null)
				{
					// For a community, the filter only matches on the community name as the title,
					// with type 0.
					mFilter.setFilterType(0);
					mFilter.setRequestItemCount(10);
					mFilter.setTitle(mCommunityMod.getCommunityName());
				}
				
				
				Intent intent = new Intent(mContext, SecondHandHouseActivity.class);
				Bundle bundle = new Bundle();

				bundle.putSerializable("HouseFilter", mFilter);

				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
		}

	}

	/**
	 * Creates a fresh adapter and starts a similar-house request from the house's area, price and
	 * type. It asks for 4, the same number of rows the list was pre-sized for. Results come back
	 * through onDataArrived.
	 */
	public void Init(HouseMod houseMod) {
		mHouseMod = houseMod;
		if (mHouseMod != null) {

			mAdapter = new SecondHandHouseAdapter(getActivity(),
					mPullToRefreshListView);
			mPullToRefreshListView.setAdapter(mAdapter);

			mDataProcessor = new HouseListProcessor(
					new SimilarHouseRequestParam(0, mHouseMod.getArea(),
							mHouseMod.getThePrice(), 4,
							mHouseMod.getHouseType(), mAdapter), this);
			mDataProcessor.getSimilarData();
		}

	}

	/**
	 * Community variant: it passes the community id and zeros for area, price and type, and keeps
	 * the same count of 4.
	 */
	public void Init(CommunityMod communityMod) {
		mCommunityMod = communityMod;
		if (mCommunityMod != null) {

			mAdapter = new SecondHandHouseAdapter(getActivity(),
					mPullToRefreshListView);
			mPullToRefreshListView.setAdapter(mAdapter);

			mDataProcessor = new HouseListProcessor(
					new SimilarHouseRequestParam(mCommunityMod.getId(), 0, 0,
							4, 0, mAdapter), this);
			mDataProcessor.getSimilarData();

		}

	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	/**
	 * Inflates a standalone row layout to measure its height, because the adapter may still be
	 * empty. The height is count rows plus one pixel for each gap between them; for example,
	 * 100-pixel rows with count 4 give 403.
	 */
	private void resizeListViewByCount(int count) {
		View listItem = View.inflate(mContext,
				R.layout.listitem_secondhandhouse, null);
		listItem.measure(0, 0);
		ViewGroup.LayoutParams params = mPullToRefreshListView
				.getLayoutParams();
		params.height = listItem.getMeasuredHeight() * count + count - 1;
		mPullToRefreshListView.setLayoutParams(params);
	}

	@Override
	public void onDataArrived(Object data) {
		// Relies on the processor having filled mAdapter before calling back.
		int cnt = mAdapter.getCount();
		// With no results, the panel's contents are replaced by a single placeholder TextView.
		if (cnt == 0) {
			llPanel.removeAllViews();
			TextView tv = new TextView(mContext);
			tv.setText("暂无数据");
			llPanel.addView(tv);
		}
		// Fewer than four results shrink the list; for example, 2 results give 2 rows plus 1
		// pixel.
		if (cnt < 4) {
			resizeListViewByCount(cnt);
		}
	}
}
