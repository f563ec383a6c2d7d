/*
 * Shows up to five of one broker's houses in a list sized to fit them, and opens the detail screen
 * for a tapped house. onCreateView injects the views, then builds the filter, adapter and
 * processor in that order, because the processor needs both of the others. The list is then sized
 * for five rows. Nothing loads until Init supplies the broker. The processor reports back through
 * the FilterListener and DataListener callbacks here, and onDataArrived shrinks the list when
 * fewer than five rows come back.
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

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.adapter.SecondHandHouseAdapter;
import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.dataprocessor.HouseListProcessor;
import com.fendafen.android.hlw.entity.BrokerMod;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.filter.HouseFilter;
import com.fendafen.android.hlw.view.SecondHandHouseDetailActivity;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnItemClick;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

public class BrokerDetailHotHouseFragment extends Fragment implements
		FilterListener, DataListener {

	@ViewInject(R.id.tv_title_hot)
	TextView tvTitleHotHouse;

	@ViewInject(R.id.lv_listview)
	private PullToRefreshListView mPullToRefreshListView;

	@ViewInject(R.id.ll_broker_listview_panel)
	private LinearLayout llListViewPanel;

	private HouseFilter mFilter;
	private SecondHandHouseAdapter mAdapter;
	private HouseListProcessor mProcessor;
	private BrokerMod mBrokerMod;
	private Context mContext;

	@OnItemClick(R.id.lv_listview)
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = null;
		intent = new Intent(getActivity(), SecondHandHouseDetailActivity.class);

		Bundle bundle = new Bundle();
		// The item is read from the parent's adapter, which indexes by the same position the click
		// reports. Its id is sent to the detail screen as "HouseModId".
		HouseMod item = (HouseMod) parent.getAdapter().getItem(position);
		bundle.putInt("HouseModId", item.getId());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_broker_hot_house,
				container, false);
		mContext = v.getContext();
		// Injection must come before the init steps and the resize, since they use
		// mPullToRefreshListView, which is only set by inject.
		ViewUtils.inject(this, v);
		
		initFilter();
		initAdapter();
		initDataProcessor();
		ResizeListViewByCount(5);
		mPullToRefreshListView.getRefreshableView().setFocusable(false);

		return v;
	}

	private void initFilter() {
		mFilter = new HouseFilter();
		mFilter.setFilterType(2);
		// Asking for five items matches the five-row height set in onCreateView and the threshold
		// in onDataArrived.
		mFilter.setRequestItemCount(5);
	}

	private void initAdapter() {
		mAdapter = new SecondHandHouseAdapter(getActivity(),
				mPullToRefreshListView);
		mPullToRefreshListView.setAdapter(mAdapter);
	}

	private void initDataProcessor() {
		mProcessor = new HouseListProcessor(mFilter, mAdapter, this);
	}

	/**
	 * Must be called after onCreateView, because it uses mFilter and mProcessor created there. A
	 * null broker sends no request and leaves the list empty.
	 */
	public void Init(BrokerMod brokerMod) {
		mBrokerMod = brokerMod;
		if (null != mBrokerMod) {
			mFilter.setBrokerId(mBrokerMod.getId());
			mProcessor.getData();
		}
	}

	private void ResizeListViewByCount(int c) {
		// A count of 0 or less leaves the height unchanged, so an empty result keeps the last
		// height set.
		if (c > 0) {
			final View item = View.inflate(mContext,
					R.layout.listitem_secondhandhouse, null);
			// Measuring with 0, 0 passes UNSPECIFIED specs, so the row reports its natural height.
			item.measure(0, 0);
			ViewGroup.LayoutParams params = mPullToRefreshListView.getLayoutParams();
			// Adds one pixel for each gap between rows. For example, a 120 px row with c = 5 gives
			// 120 * 5 + 4 = 604 px.
			params.height = item.getMeasuredHeight() * c + c - 1;
			mPullToRefreshListView.setLayoutParams(params);
		}
	}

	@Override
	public void onFilterChanged() {
		mProcessor.refreshData();
	}

	@Override
	public void onRequestData() {
		mProcessor.getData();
	}

	@Override
	public void onDataArrived(Object data) {
		// The list only shrinks. With five or more rows, the five-row height from onCreateView
		// stays.
		if (mAdapter.getCount() < 5) {
			ResizeListViewByCount(mAdapter.getCount());
		}
	}
}
