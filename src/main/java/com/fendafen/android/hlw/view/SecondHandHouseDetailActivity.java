/*
 * Shows the detail page of one second-hand house. onCreate reads the house id and an optional
 * history type from the intent extras and starts HouseDataRequestTask with this activity as its
 * listener, which later delivers the loaded HouseMod to onDataArrived. That callback stores the
 * model, records a browsing-history entry, sets the title, hands the model to the detail fragments
 * found in the layout and sets the favourite icon. Favourite toggling and sharing depend on
 * mHouseMod being loaded; favourite changes go through UserHouseProcessor, whose onResponse
 * callback updates the icon and the app-wide favourite list.
 */
package com.fendafen.android.hlw.view;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.bll.FavoriteListenner;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.bll.impl.HouseIMPL;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.fragment.HouseDetailBrokerFragment;
import com.fendafen.android.hlw.fragment.HouseDetailDescriptionFragment;
import com.fendafen.android.hlw.fragment.HouseDetailHistoryPriceFragment;
import com.fendafen.android.hlw.fragment.HouseDetailLocationFragment;
import com.fendafen.android.hlw.fragment.HouseDetailSimilarFragment;
import com.fendafen.android.hlw.fragment.HouseDetailSummaryFragment;
import com.fendafen.android.hlw.task.HouseDataRequestTask;
import com.fendafen.android.hlw.task.UserHouseProcessor;
import com.fendafen.android.hlw.widget.BaseActivity;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

/**
 * Acts as listener for its own data task, for favourite requests and, with empty bodies, for list
 * filtering.
 */
public class SecondHandHouseDetailActivity extends BaseActivity implements DataListener<HouseMod>, FilterListener, FavoriteListenner
{
	@ViewInject(R.id.iv_second_fav)
	private ImageView ivFav;

	@ViewInject(R.id.tv_secondhandhouse_title)
	private TextView tvTitle;

	@ViewInject(R.id.btn_goback)
	private ImageView ivGoback;

	private HouseDetailSummaryFragment mSummary;
	private HouseDetailDescriptionFragment mDescriptionFragment;
	private HouseDetailLocationFragment mLocationFragment;
	private HouseDetailBrokerFragment mBrokerFragment;
	private HouseDetailSimilarFragment mSimilarFragment;
	private HouseDetailHistoryPriceFragment mHistoryPriceFragment;

	/**
	 * Kept so onDestroy can cancel the load if it is still running.
	 */
	private HouseDataRequestTask mTask;
	/**
	 * Null until onDataArrived receives a result; the favourite click skips and showShare does
	 * nothing while it is null.
	 */
	HouseMod mHouseMod;
	FragmentManager mFragmentManager;
	/**
	 * Never reassigned in this class, so every load and favourite lookup here uses type 0.
	 */
	private int houseType = 0;
	/**
	 * Stays 0 when the extras lack the HistoryType key; it tags the history record written in
	 * onDataArrived.
	 */
	int HistoryType = 0;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature is requested before setContentView because window features cannot
		// be requested once content has been added.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_secondhandhouse_detail);

		// Injection must follow setContentView so the annotated ids resolve in the inflated
		// layout; until then the injected fields are null.
		ViewUtils.inject(this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		mTask = new HouseDataRequestTask(this);

		if (bundle.containsKey("HistoryType"))
		{
			HistoryType = bundle.getInt("HistoryType");
		}

		// The load runs asynchronously, so nothing after this line can rely on mHouseMod being
		// set.
		mTask.execute(bundle.getInt("HouseModId"), houseType);

		setGuideResId(R.drawable.guide_house_detail);
	}

	// 点击事件
	@OnClick({R.id.btn_goback, R.id.iv_second_fav, R.id.iv_second_share})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_goback:
				LogUtils.d("R.id.btn_goback");
				finish();
				break;
			case R.id.iv_second_fav:
				if (MyApplication.isUserLogin())
				{
					// 房源数据尚未加载完成
					if (mHouseMod == null)
					{
						break;
					}
					// An already-favourited house sends option 0 and any other sends option 1;
					// onResponse then treats 1 as added and 0 as removed, e.g. a house not yet in
					// the list goes through option 1 and ends with the selected icon.
					if (MyApplication.isUserHouse(mHouseMod.getId(), houseType))
					{
						new UserHouseProcessor(0, MyApplication.userMod.getId(), mHouseMod.getId(), houseType, this).execute();
					}
					else
					{
						new UserHouseProcessor(1, MyApplication.userMod.getId(), mHouseMod.getId(), houseType, this).execute();
					}
				}
				else
				{
					// Without login only the login screen opens; the favourite is not toggled
					// after returning.
					Intent intent = new Intent(this, UserLoginReg.class);
					startActivity(intent);
				}

				break;

			case R.id.iv_second_share:
				showShare();
				break;

			default:
				LogUtils.e("default");

		}

	}

	@Override protected void onDestroy()
	{
		super.onDestroy();

		// Only a RUNNING task is cancelled; cancel(true) may interrupt it, and a cancelled
		// AsyncTask does not deliver its normal result to this destroyed activity.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			mTask.cancel(true);
		}

	}


	@Override public void onDataArrived(HouseMod houseMod)
	{
		mHouseMod = houseMod;

		// A null result leaves the page empty, and a null tvTitle means the views were never
		// injected, so nothing is filled in.
		if (mHouseMod == null || tvTitle == null)
			return;

		// 记录浏览记录
		HouseIMPL houseIMPL = new HouseIMPL(); 
		
		houseIMPL.addHouseByHistoryType(houseMod, HistoryType);

		tvTitle.setText(mHouseMod.getAddress());
		mFragmentManager = getFragmentManager();
		// Each fragment is found by its container id and initialized only if present, so a layout
		// without one of them still works.
		if (mFragmentManager != null)
		{

			// 概要
			mSummary = (HouseDetailSummaryFragment) mFragmentManager.findFragmentById(R.id.fl_summary);
			if (mSummary != null)
			{
				mSummary.Init(mHouseMod);
			}

			// 描述
			mDescriptionFragment = (HouseDetailDescriptionFragment) mFragmentManager.findFragmentById(R.id.fl_description);
			if (mDescriptionFragment != null)
			{
				mDescriptionFragment.Init(mHouseMod);
			}

			// 历史价格
			mHistoryPriceFragment = (HouseDetailHistoryPriceFragment) mFragmentManager.findFragmentById(R.id.fl_historyprice);
			if (mHistoryPriceFragment != null)
			{
				// Unlike the others, this fragment gets only the average price and the monthly
				// list, plus a green line colour and a unit label.
				mHistoryPriceFragment.Init(mHouseMod.getPriceAvg(), mHouseMod.getMoonList(), getResources().getColor(R.color.green), "单位：元/平米");
				mHistoryPriceFragment.setTitle("小区历史成交均价");
			}

			// 位置
			mLocationFragment = (HouseDetailLocationFragment) mFragmentManager.findFragmentById(R.id.fl_location);
			if (mLocationFragment != null)
			{
				mLocationFragment.Init(mHouseMod);
			}

			// 相似房源
			mSimilarFragment = (HouseDetailSimilarFragment) mFragmentManager.findFragmentById(R.id.fl_similar);
			if (mSimilarFragment != null)
			{
				mSimilarFragment.Init(mHouseMod);
			}

			// 经纪人
			mBrokerFragment = (HouseDetailBrokerFragment) mFragmentManager.findFragmentById(R.id.fl_agent);
			if (mBrokerFragment != null)
			{
				mBrokerFragment.Init(mHouseMod);
			}

			// The icon is refreshed only for a logged-in user; otherwise the layout's default icon
			// stays.
			if (MyApplication.isUserLogin())
			{
				if (MyApplication.isUserHouse(mHouseMod.getId(), houseType))
				{
					ivFav.setImageResource(R.drawable.detail_icon_fav_selected);
				}
				else
				{
					ivFav.setImageResource(R.drawable.detail_icon_fav);
				}
			}

		}
	}

	@Override public void onFilterChanged()
	{ // 这个回调先不管，是用于列表页面筛选的
	}

	@Override public void onRequestData()
	{// 这个回调可以忽略

	}

	private void showShare()
	{
		if (mHouseMod != null)
		{
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();

			// 分享时Notification的图标和文字
			oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
			// title标题
			oks.setTitle("安居在线:" + mHouseMod.getTitle());
			// titleUrl是标题的网络链接
			oks.setTitleUrl("http://detail.house.example/HouseSell/f_" + mHouseMod.getId());
			// text是分享文本
			oks.setText(mHouseMod.getAddress() + "\n" + mHouseMod.getHouseStruct() + "," + mHouseMod.getArea() + "平\n总价: " + mHouseMod.getThePrice() + "万");
			// imageUrl是图片的网络路径，无图时使用默认图片
			if (mHouseMod.getSmallImg().contains("/images/none.png"))
			{
				oks.setImageUrl("http://detail.house.example/images/none.png");
			}
			else
			{
				oks.setImageUrl(mHouseMod.getSmallImg());
			}

			// site是分享此内容的网站名称，siteUrl是分享此内容的网站地址
			oks.setSite("掌上安居");
			oks.setSiteUrl("http://www.house.example/");

			oks.setUrl("http://detail.house.example/HouseSell/f_" + mHouseMod.getId());
			// 启动分享GUI
			oks.show(this);

		}
	}

	@Override public void onResponse(int option, int houseId)
	{
		// Does nothing if the app-wide list was never loaded. Option 1 marks the icon and appends
		// mHouseMod, option 0 clears it and removes the entry by id and type, and any other option
		// is ignored.
		if (MyApplication.userHouseList == null || ivFav == null)
			return;
		if (option == 1)
		{
			ivFav.setImageResource(R.drawable.detail_icon_fav_selected);

			MyApplication.userHouseList.add(mHouseMod);

		}
		else if (option == 0)
		{
			ivFav.setImageResource(R.drawable.detail_icon_fav);
			MyApplication.delUserHouseFromList(mHouseMod.getId(), houseType);

		}
	}
}
