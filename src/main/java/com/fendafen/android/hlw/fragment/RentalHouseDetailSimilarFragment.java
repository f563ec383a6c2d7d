/*
 * Shows up to four rental listings similar to a given house, or listed in a given community, under
 * a detail page. The Init overload that is called creates the adapter and a HouseListProcessor and
 * requests the data. onDataArrived then shrinks the list to the number of rows returned, or
 * replaces the panel with a no-data text. Tapping the title or the arrow opens RentalHouseActivity
 * with a HouseFilter built from the same house or community, and tapping a row opens that
 * listing's detail by id.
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
import com.fendafen.android.hlw.adapter.RentalHouseAdapter;
import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.dataprocessor.HouseListProcessor;
import com.fendafen.android.hlw.dataprocessor.SimilarHouseRequestParam;
import com.fendafen.android.hlw.entity.CommunityMod;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.filter.HouseFilter;
import com.fendafen.android.hlw.view.RentalHouseActivity;
import com.fendafen.android.hlw.view.RentalHouseDetailActivity;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnItemClick;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 相似房源Fragment
 * 
 */
public class RentalHouseDetailSimilarFragment extends Fragment implements DataListener {
	@ViewInject(R.id.lv_similar)
	private PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.ll_similar_listview_panel)
	LinearLayout llPanel;
	private RentalHouseAdapter mAdapter;
	private HouseMod mHouseMod;
	private LatLng mPosion;
	private Context mContext;
	private List<HouseMod> mData;
	private HouseListProcessor mDataProcessor;
	private CommunityMod mCommunityMod;
	private HouseFilter mFilter;
	@ViewInject(R.id.tv_rental_title)
	 TextView tvTitle;
	
	@OnItemClick(R.id.lv_similar)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i = new Intent(getActivity(), RentalHouseDetailActivity.class);
		Bundle b = new Bundle();
		// Reads the id from the HouseMod that the adapter returns for the tapped position and
		// passes it as HouseModId.
		int itemId = ((HouseMod) parent.getAdapter().getItem(position)).getId();
		b.putInt("HouseModId", itemId);
		i.putExtras(b);
		startActivity(i);
	}

	@OnClick({ R.id.iv_goto, R.id.tv_similar_house_title })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goto:
		case R.id.tv_similar_house_title:
			// A new filter is built on each tap. For a house, it asks for 10 items with the area
			// ±10 and the price ±200: area 90 and price 1500 give 80–100 and 1300–1700. For a
			// community, it uses type 0 and the community name as the title. When neither is set,
			// an empty filter is sent.
			mFilter = new HouseFilter();
			if (mHouseMod != null) {
				mFilter.setFilterType(mHouseMod.getHouseType());
				mFilter.setRequestItemCount(10);
				mFilter.setMinArea(mHouseMod.getArea() - 10);
				mFilter.setMaxArea(mHouseMod.getArea() + 10);
				mFilter.setMinPrice(mHouseMod.getThePrice() - 200);
				mFilter.setMaxPrice(mHouseMod.getThePrice() + 200);
			} else if (mCommunityMod != null) {
				mFilter.setFilterType(0);
				mFilter.setRequestItemCount(10);
				mFilter.setTitle(mCommunityMod.getCommunityName());
			}
			Intent i = new Intent(mContext, RentalHouseActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("HouseFilter", mFilter);
			i.putExtras(b);
			startActivity(i);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// 加载布局文件
		View v = inflater.inflate(R.layout.fragment_secondhandhouse_similar, container,
				false);
		mContext = v.getContext();
		ViewUtils.inject(this, v);
		// 相似房源大约4项
		resizeListViewByCount(4);
		return v;
	}

	/**
	 * 初始化数据显示
	 * @param houseMod
	 */
	public void Init(HouseMod houseMod) {
		mHouseMod = houseMod;
		if (mHouseMod != null) {
			mAdapter = new RentalHouseAdapter(getActivity(), mPullToRefreshListView);
			// 设置Listview数据源
			mPullToRefreshListView.setAdapter(mAdapter);
			// Passes 0 in the first slot, then the house's area, price and type, with 4 and the
			// adapter. onDataArrived later reads the adapter's count, so the results are expected
			// to be in the adapter by then.
			mDataProcessor = new HouseListProcessor(
					new SimilarHouseRequestParam(0, mHouseMod.getArea(), mHouseMod.getThePrice(),
							4, mHouseMod.getHouseType(), mAdapter), this);
			// 获取数据
			mDataProcessor.getSimilarData();
		}
	}
	
	/**
	 * 初始化数据显示
	 * @param communityMod
	 */
	public void Init(CommunityMod communityMod) {
		mCommunityMod = communityMod;
		if (mCommunityMod != null) {
			mAdapter = new RentalHouseAdapter(getActivity(), mPullToRefreshListView);
			// 设置Listview数据源
			mPullToRefreshListView.setAdapter(mAdapter);
			// The community form passes the community id, zero area and price, 4, and type 1.
			mDataProcessor = new HouseListProcessor(
					new SimilarHouseRequestParam(mCommunityMod.getId(), 0, 0,
							4, 1, mAdapter), this);
			// 获取数据
			mDataProcessor.getSimilarData();
		}
	}

	/**
	 * 调整listview高度根据显示项目
	 * @param count
	 */
	private void resizeListViewByCount(int count) {
		// 布局Item资源
		View item = View.inflate(mContext, R.layout.listitem_secondhandhouse,
				null);
		item.measure(0, 0); // 计算子项View 的宽高
		ViewGroup.LayoutParams p = mPullToRefreshListView.getLayoutParams();
		// 分割线1PX
		p.height = item.getMeasuredHeight()*count+count-1;
		mPullToRefreshListView.setLayoutParams(p);
	}

	@Override
	public void onDataArrived(Object data) {
		// An empty result replaces everything in the panel with a plain no-data text. Fewer than
		// four rows shrinks the list to fit them, and four or more keeps the four-row height.
		int cnt = mAdapter.getCount();
		if (cnt == 0) {
			llPanel.removeAllViews();
			//显示text
			TextView tv = new TextView(mContext);
			tv.setText("暂无数据");
			llPanel.addView(tv);
		}
		if (cnt < 4) {
			// 相似房源个数限制为四个
			resizeListViewByCount(cnt);
		}
	}

	public void setTitle(String title) {
			// Needs the views injected first, so call it only after onCreateView.
			tvTitle.setText(title);
	}
}
