/*
 * Shows one community's details. onCreate reads the int extra "CommunityId" and starts a
 * CommunityDataRequestTask, with this activity as its DataListener. When the task delivers a
 * CommunityMod to onDataArrived, the activity looks up three fragments already placed in the
 * layout and hands each of them the model. A task still running in onDestroy is cancelled, and the
 * back button finishes the activity.
 */
package com.fendafen.android.hlw.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.entity.CommunityMod;
import com.fendafen.android.hlw.fragment.CommunityDetailSummaryFragment;
import com.fendafen.android.hlw.fragment.CommunityHistoryPriceFragment;
import com.fendafen.android.hlw.fragment.HouseDetailLocationFragment;
import com.fendafen.android.hlw.task.CommunityDataRequestTask;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

public class CommunityDetailActivity extends Activity implements DataListener<CommunityMod>,
		FilterListener {
	CommunityDataRequestTask mTask;
	CommunityMod mCommunityMod;
	@ViewInject(R.id.tv_community_detail_title)
	private TextView tvTitle;
	@ViewInject(R.id.btn_goback)
	private ImageView ivGoback;

	// 拿到Activity的FragmentManager
	FragmentManager mFragmentManager;

	// 摘要信息
	private CommunityDetailSummaryFragment mSummary;
	private CommunityHistoryPriceFragment mHistoryPriceFragment;
	private HouseDetailLocationFragment mLocationFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_detail);
		// Binds the @ViewInject fields and the @OnClick handler. It needs the layout set just
		// above so the view ids can be found.
		ViewUtils.inject(CommunityDetailActivity.this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		mTask = new CommunityDataRequestTask(this);
		// If the extra is absent, getInt yields 0, and 0 is passed to the task as the id.
		mTask.execute(bundle.getInt("CommunityId"));
	}

	@OnClick({ R.id.btn_goback })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_goback:
			LogUtils.d("R.id.btn_goback");
			this.finish();
			break;
		default:
			LogUtils.e("default");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a task still running is cancelled. cancel(true) may interrupt its background
		// thread, and a cancelled AsyncTask calls onCancelled instead of onPostExecute, so
		// onDataArrived is not reached afterwards.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			// If the task was already canceled, nothing will happen.
			mTask.cancel(true);
		}
	}

	@Override
	public void onDataArrived(CommunityMod communityMod) {
		mCommunityMod = communityMod;
		// A null result leaves the fragments untouched.
		if (mCommunityMod != null) {
			mFragmentManager = getFragmentManager();
			if (mFragmentManager != null) {
				// Fragments are found by their container id, so they must be declared in the
				// layout. Any one that is not found is skipped without affecting the others.
				mSummary = (CommunityDetailSummaryFragment) mFragmentManager.findFragmentById(R.id.fl_summary);
				if (mSummary != null) {
					mSummary.Init(mCommunityMod);
				}

				// 二手房及租房历史价格初始化
				mHistoryPriceFragment = (CommunityHistoryPriceFragment) mFragmentManager.findFragmentById(R.id.fl_history_price);
				if (mHistoryPriceFragment != null) {
					// The sale curve is passed with its month labels first, then the rental curve
					// with its own labels.
					mHistoryPriceFragment.InitSecondHandhousePrice(mCommunityMod.getCurveDataSell(), mCommunityMod.getCurveMoonSell());
					mHistoryPriceFragment.InitRentalhousePrice(mCommunityMod.getCurveDataRental(), mCommunityMod.getCurveMoonRental());
				}

				mLocationFragment = (HouseDetailLocationFragment) mFragmentManager.findFragmentById(R.id.fl_location);
				if (mLocationFragment != null) {
					mLocationFragment.Init(mCommunityMod);
				}
			}
		}
	}

	@Override
	public void onRequestData() {
	}

	@Override
	public void onFilterChanged() {

	}
}
