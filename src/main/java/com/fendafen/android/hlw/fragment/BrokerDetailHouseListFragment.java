/*
 * Shows one broker's second-hand and rental listings in a single pull-to-refresh list, with two
 * tabs to switch between them. Each type has its own HouseFilter, adapter and HouseListProcessor,
 * and both processors report to this fragment. mCurrentType (0 second-hand, 1 rental) picks which
 * adapter, processor and target activity every click and callback uses. onCreateView must run
 * before Init. Init sets the broker id on both filters, starts both loads and selects the
 * second-hand tab. The list is never sized taller than four rows.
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
import com.fendafen.android.hlw.adapter.RentalHouseAdapter;
import com.fendafen.android.hlw.adapter.SecondHandHouseAdapter;
import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.dataprocessor.HouseListProcessor;
import com.fendafen.android.hlw.entity.BrokerMod;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.filter.HouseFilter;
import com.fendafen.android.hlw.view.RentalHouseActivity;
import com.fendafen.android.hlw.view.RentalHouseDetailActivity;
import com.fendafen.android.hlw.view.SecondHandHouseActivity;
import com.fendafen.android.hlw.view.SecondHandHouseDetailActivity;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnItemClick;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

public class BrokerDetailHouseListFragment extends Fragment implements FilterListener, DataListener{

	@ViewInject(R.id.tv_secondhandhouse)
	TextView tvSecondHandHouse;
	@ViewInject(R.id.tv_rentalhouse)
	TextView tvRentalHouse;
	@ViewInject(R.id.lv_listview)
	private PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.ll_broker_listview_panel)
	private LinearLayout llListViewPanel;
	
	private Context mContext;
	
	private HouseListProcessor mSecondHandProcessor;
	private HouseListProcessor mRentalProcessor;
	private BrokerMod  mBrokerMod;
	/**
	 * Stays -1 until Init selects a tab. While it is -1, every switch below falls through, so
	 * clicks and callbacks do nothing.
	 */
	private int mCurrentType = -1;
	
	private HouseFilter mSecondHandFilter;
	private HouseFilter mRentalFilter;
	
	private SecondHandHouseAdapter  mSecondHandHouseAdapter;
	private RentalHouseAdapter	    mRentalAdapter;
	private HouseListFilterFragment mFilterFragment;
	
	/**
	 * The "all" text and its arrow icon both open the full list for the current tab.
	 */
	@OnClick({R.id.tv_secondhandhouse, R.id.tv_rentalhouse, R.id.tv_allitem, R.id.iv_goto_all})
	public void onClick(View v){
		switch(v.getId()){
		case R.id.tv_secondhandhouse:
			switchListView(0);
			break;
		case R.id.tv_rentalhouse:
			switchListView(1);
			break;
		case R.id.tv_allitem:
		case R.id.iv_goto_all:
			gotoListView();
			break;
		}
	}
	
	private void switchListView(int type){
		// The guard makes a tap on the tab already shown a no-op, so its adapter is not set again.
		// The -1 start value makes Init's first call always run.
		if(mCurrentType != type){
			mCurrentType = type;
			// After the colours and adapter are set, the height follows the shown adapter, capped
			// at four rows. For example, 7 rentals give four rows and 2 give two. A count of 0
			// keeps the old height, because ResizeListViewByCount ignores c <= 0.
			switch(type){
			case 0: 
				tvSecondHandHouse.setSelected(true);
				tvSecondHandHouse.setTextColor(this.getResources().getColor(R.color.green));
				tvRentalHouse.setSelected(false);
				tvRentalHouse.setTextColor(this.getResources().getColor(R.color.tv_black));
				mPullToRefreshListView.setAdapter(mSecondHandHouseAdapter);
				break;
			case 1: 
				tvSecondHandHouse.setSelected(false);
				tvSecondHandHouse.setTextColor(this.getResources().getColor(R.color.tv_black));
				tvRentalHouse.setSelected(true);
				tvRentalHouse.setTextColor(this.getResources().getColor(R.color.green));
				mPullToRefreshListView.setAdapter(mRentalAdapter);
				break;
			}
			// 列表高度按所显示列表的条数
			ResizeListViewByCount(Math.min(type == 0 ? mSecondHandHouseAdapter.getCount() : mRentalAdapter.getCount(), 4));
		}
	}
	
	/**
	 * Passes the current tab's filter, which carries the broker id, under "HouseFilter" to the
	 * matching full-list activity. When no tab is selected, nothing starts.
	 */
	private void gotoListView(){
		Intent intent = null;
		Bundle bundle = null;
		switch(mCurrentType){
		case 0: 				
			intent 	= new Intent(getActivity(), SecondHandHouseActivity.class);
			bundle 	= new Bundle();
			bundle.putSerializable("HouseFilter", mSecondHandFilter);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case 1:
			intent 	= new Intent(getActivity(), RentalHouseActivity.class);
			bundle 	= new Bundle();
			bundle.putSerializable("HouseFilter", mRentalFilter);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}
	
	@OnItemClick(R.id.lv_listview)
	public void onItemClick(AdapterView<?> parent, View view,  int position, long id){
		Intent intent = null;
		// The item comes from the current tab's adapter, not the parent's, so the position must
		// index that adapter. Both detail screens receive the house id as "HouseModId".
		switch(mCurrentType){
		case 0: //二手房
			intent = new Intent(getActivity(), SecondHandHouseDetailActivity.class);
			
			Bundle bundle = new Bundle();
			HouseMod item = (HouseMod) mSecondHandHouseAdapter.getItem(position);
			bundle.putInt("HouseModId", item.getId());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case 1:	//租房
			intent = new Intent(getActivity(), RentalHouseDetailActivity.class);
			
			// bundle is declared in case 0, but a switch body is one scope, so case 1 can assign
			// it without declaring it again.
			bundle = new Bundle();
			HouseMod mRentalMod = (HouseMod) mRentalAdapter.getItem(position);
			bundle.putInt("HouseModId", mRentalMod.getId());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		View v= inflater.inflate(R.layout.fragment_broker_houselist, container, false);
		mContext = v.getContext();		
		// Injection must come first, because initAdapter and the resize use the injected list
		// view.
		ViewUtils.inject(this, v);
		initFilter();
		initAdapter();
		initDataProcessor();
		ResizeListViewByCount(4);
		return v;
	}
	
	private void initFilter(){
		mSecondHandFilter = new HouseFilter();
		mSecondHandFilter.setFilterType(0);
		// Both types ask for ten items per request, while the list shows at most four rows.
		mSecondHandFilter.setRequestItemCount(10);
		
		mRentalFilter = new HouseFilter();
		mRentalFilter.setFilterType(1);
		mRentalFilter.setRequestItemCount(10);
	}
	private void initAdapter(){
		// Both adapters are bound to the same list view. switchListView attaches only one of them
		// at a time.
		mSecondHandHouseAdapter  = new SecondHandHouseAdapter(getActivity(), mPullToRefreshListView);
		mRentalAdapter =new RentalHouseAdapter(getActivity(), mPullToRefreshListView);
	}
	
	private void initDataProcessor(){
		
		// Both processors report to this same fragment, so the callbacks below route by
		// mCurrentType. For example, a rental load arriving while the second-hand tab is shown
		// resizes by the second-hand count.
		mSecondHandProcessor = new HouseListProcessor(mSecondHandFilter, mSecondHandHouseAdapter, this);
		mRentalProcessor 	 = new HouseListProcessor(mRentalFilter, mRentalAdapter, this);
	}
	
	/**
	 * A null broker does nothing and leaves mCurrentType at -1.
	 */
	public void Init(BrokerMod brokerMod){
		mBrokerMod = brokerMod;		
		if(null != mBrokerMod){
			mSecondHandFilter.setBrokerId(mBrokerMod.getId());
			mRentalFilter.setBrokerId(mBrokerMod.getId());
			// Both loads start before the tab is selected. If the second-hand adapter is still
			// empty when switchListView resizes, the four-row height from onCreateView stays until
			// onDataArrived shrinks it.
			mSecondHandProcessor.getData();
			mRentalProcessor.getData();
			switchListView(0);
		}
	}
	
	/**
	 * Always measures a second-hand row, so the rental tab uses the same row height. For example,
	 * a 100 px row with c = 3 gives 302 px.
	 */
	private void ResizeListViewByCount(int c) {
		if(c > 0){
			final View item = View.inflate(mContext, R.layout.listitem_secondhandhouse, null);		
			item.measure(0, 0);	
			ViewGroup.LayoutParams params = mPullToRefreshListView.getLayoutParams();
			params.height = item.getMeasuredHeight() * c + c - 1;
			mPullToRefreshListView.setLayoutParams(params);	
		}
	}

	@Override
	public void onFilterChanged() {
		switch(mCurrentType){
		case 0: 
			mSecondHandProcessor.refreshData();			
			break;
		case 1:
			mRentalProcessor.refreshData();
			break;
		}
	}

	@Override
	public void onRequestData() {
		switch(mCurrentType){
		case 0: 
			mSecondHandProcessor.getData();			
			break;
		case 1:
			mRentalProcessor.getData();
			break;
		}
	}

	@Override
	public void onDataArrived(Object data) {
		switch(mCurrentType){
		case 0: 
			// The list only shrinks below four rows. With four or more, the height set earlier
			// stays.
			if(mSecondHandHouseAdapter.getCount() < 4){
				ResizeListViewByCount(mSecondHandHouseAdapter.getCount());
			}
			break;
		case 1:
			if(mRentalAdapter.getCount() < 4){
				ResizeListViewByCount(mRentalAdapter.getCount());
			}
			break;
		}
		
	}
}
