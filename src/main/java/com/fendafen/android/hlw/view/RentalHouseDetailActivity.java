/*
 * Loads one rental house by the id passed as "HouseModId", shows it across a title and six layout
 * fragments, and lets the user favorite or share it. onCreate starts a HouseDataRequestTask with
 * that id and houseType 1. The task's result comes back through onDataArrived, which stores
 * mHouseMod, records the house with HouseIMPL under HistoryType, and initializes each fragment it
 * finds. Favorite taps need a logged-in user and a loaded house. They run a UserHouseProcessor,
 * whose reply in onResponse updates the icon and the in-memory favorites list in MyApplication.
 * onDestroy cancels the request task if it is still running.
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
import com.fendafen.android.hlw.fragment.RentalHouseDetailSimilarFragment;
import com.fendafen.android.hlw.fragment.RentalHouseDetailSummaryFragment;
import com.fendafen.android.hlw.task.HouseDataRequestTask;
import com.fendafen.android.hlw.task.UserHouseProcessor;
import com.fendafen.android.hlw.widget.BaseActivity;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

public class RentalHouseDetailActivity extends BaseActivity implements
		DataListener<HouseMod>, FilterListener, FavoriteListenner {

	@ViewInject(R.id.btn_goback)
	private ImageView ivGoback;
	@ViewInject(R.id.tv_rental_title)
	private TextView tvTitle;
	@ViewInject(R.id.iv_rental_fav)
	private ImageView ivFav;

	/**
	 * House type passed to the request task and to every favorite check and update on this screen.
	 */
	private int houseType = 1;
	/**
	 * Stays 0 unless the launching bundle carries "HistoryType"; it is handed to
	 * addHouseByHistoryType when the data arrives.
	 */
	int HistoryType = 0;

	/**
	 * Null until onDataArrived receives a house. The favorite and share actions do nothing while
	 * it is null.
	 */
	HouseMod mHouseMod;

	FragmentManager mFragmentManager;

	private RentalHouseDetailSummaryFragment mSummary;
	private HouseDetailDescriptionFragment mDescriptionFragment;
	private HouseDetailHistoryPriceFragment mHistoryPriceFragment;
	private HouseDetailLocationFragment mLocationFragment;
	private RentalHouseDetailSimilarFragment mSimilarFragment;
	private HouseDetailBrokerFragment mBrokerFragment;

	/**
	 * Kept so onDestroy can cancel the request if it is still running.
	 */
	HouseDataRequestTask mTask;

	@OnClick(value = { R.id.btn_goback, R.id.iv_rental_fav, R.id.iv_rental_share })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_goback:
			LogUtils.d("R.id.btn_goback");
			finish();
			break;
		case R.id.iv_rental_fav:
			// A null userMod means no one is logged in, so the tap opens the login screen instead.
			if (MyApplication.userMod != null) {
				if (this.mHouseMod == null) // 房源数据尚未加载完成
					break;
				// 0 removes the house from favorites, 1 adds it
				if (MyApplication.isUserHouse(this.mHouseMod.getId(),
						this.houseType)) {
					// The icon is not changed here; onResponse changes it once the processor
					// replies with the same option value.
					new UserHouseProcessor(0,
							MyApplication.userMod.getId(), mHouseMod.getId(),
							houseType, RentalHouseDetailActivity.this)
							.execute();
				} else {
					new UserHouseProcessor(1,
							MyApplication.userMod.getId(), mHouseMod.getId(),
							houseType, RentalHouseDetailActivity.this)
							.execute();
				}
			} else {
				Intent intent = new Intent(this, UserLoginReg.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_rental_share:
			showShare();
			break;
		default:
			LogUtils.e("default");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rentelhouse_detail);
		ViewUtils.inject(this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		// The task reports back to this activity through onDataArrived.
		mTask = new HouseDataRequestTask( this );
		// The key is checked first so that HistoryType keeps its default of 0 when the caller does
		// not send it.
		if (bundle.containsKey("HistoryType"))
			HistoryType = bundle.getInt("HistoryType");
		
		// The task is given the house id and houseType 1. Bundle.getInt yields 0 when "HouseModId"
		// is absent.
		mTask.execute(bundle
				.getInt("HouseModId"), this.houseType);
		
		setGuideResId(R.drawable.guide_house_detail);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a RUNNING task is cancelled; true lets the cancel interrupt the worker thread.
		if ( mTask != null ) {
			if ( mTask.getStatus() == AsyncTask.Status.RUNNING )
				mTask.cancel( true );
		}
	}

	@Override
	public void onDataArrived(HouseMod data) {

		// The result is stored before the null check, so a null result leaves mHouseMod null and
		// keeps favorite and share inactive.
		mHouseMod = data;
		if (mHouseMod == null)
			return;
		
		// The house is recorded under HistoryType before the views are filled.
		new HouseIMPL().addHouseByHistoryType( data, HistoryType );

		if (this.tvTitle != null)
			this.tvTitle.setText(mHouseMod.getAddress());

		// Each fragment is looked up by its container id and null-checked, so a layout that lacks
		// one of them still shows the rest.
		mFragmentManager = this.getFragmentManager();

		mSummary = (RentalHouseDetailSummaryFragment) mFragmentManager
				.findFragmentById(R.id.fl_summary);
		if (mSummary != null)
			mSummary.Init(mHouseMod);

		mDescriptionFragment = (HouseDetailDescriptionFragment) mFragmentManager
				.findFragmentById(R.id.fl_description);
		if (mDescriptionFragment != null)
			mDescriptionFragment.Init(mHouseMod);

		mHistoryPriceFragment = (HouseDetailHistoryPriceFragment) mFragmentManager
				.findFragmentById(R.id.fl_historyprice);
		if (mHistoryPriceFragment != null) {
			// The price chart gets the average price, the monthly price list, the orange color and
			// a unit label, then its own title.
			mHistoryPriceFragment.Init(mHouseMod.getPriceAvg(),
					mHouseMod.getMoonList(), this.getResources().getColor(R.color.orange), "单位：元/月");
			mHistoryPriceFragment.setTitle("小区历史租赁均价");
		}

		mLocationFragment = (HouseDetailLocationFragment) mFragmentManager
				.findFragmentById(R.id.fl_location);
		if (mLocationFragment != null)
			mLocationFragment.Init(mHouseMod);

		mSimilarFragment = (RentalHouseDetailSimilarFragment) mFragmentManager
				.findFragmentById(R.id.fl_similar);
		if (mSimilarFragment != null)
			mSimilarFragment.Init(mHouseMod);

		mBrokerFragment = (HouseDetailBrokerFragment) mFragmentManager
				.findFragmentById(R.id.fl_agent);
		if (mBrokerFragment != null)
			mBrokerFragment.Init(mHouseMod);

		// The favorite icon is set only for a logged-in user; otherwise it keeps the image set in
		// the layout.
		if (MyApplication.isUserLogin()) {
			if (MyApplication.isUserHouse(mHouseMod.getId(), this.houseType)) {
				ivFav.setImageResource(R.drawable.detail_icon_fav_selected);
			} else {
				ivFav.setImageResource(R.drawable.detail_icon_fav);
			}
		}

	}

	@Override
	public void onFilterChanged() {

	}

	@Override
	public void onRequestData() {

	}

	@Override
	public void onResponse(int option, int houseId) {

		// option carries the value given to UserHouseProcessor: 1 adds mHouseMod to userHouseList
		// and shows the selected icon, 0 removes it by id and houseType. Nothing changes when
		// userHouseList or ivFav is null.
		if (MyApplication.userHouseList != null && this.ivFav != null) {
			if (option == 1) {
				ivFav.setImageResource(R.drawable.detail_icon_fav_selected);
				MyApplication.userHouseList.add(mHouseMod);
			} else if (option == 0) {
				ivFav.setImageResource(R.drawable.detail_icon_fav);
				MyApplication.delUserHouseFromList(mHouseMod.getId(),
						houseType);
			}
		}
	}

	  /**
	   * Builds a one-step share dialog for the loaded house; does nothing before the data has
	   * arrived.
	   */
	  private void showShare() {
          if (mHouseMod != null) {
                ShareSDK.initSDK(this);
                OnekeyShare oks = new OnekeyShare();

                // 分享时Notification的图标和文字
                oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
                // 分享内容的标题
                oks.setTitle("好来屋在线:" + mHouseMod.getTitle());

                // The title link and the shared link both point to the house page built from the
                // house id.
                oks.setTitleUrl("http://jz.house-site.example/HouseRent/f_" + mHouseMod.getId());

                // 分享的内容
                oks.setText(mHouseMod.getAddress() + "\n" + mHouseMod.getHouseStruct() + "," + mHouseMod.getArea() + "平\n" + "租金: " + mHouseMod.getThePrice() + "元");
               
                // When the small image is the site's placeholder path, an absolute placeholder
                // link is shared instead.
                if (mHouseMod.getSmallImg().contains("/images/none.png"))
                	oks.setImageUrl("http://jz.house-site.example/images/none.png");
                else
                	oks.setImageUrl(mHouseMod.getSmallImg());

                oks.setSite("掌上好来屋");
                oks.setSiteUrl("http://www.house-site.example/");

                oks.setUrl("http://jz.house-site.example/HouseRent/f_" + mHouseMod.getId());

                oks.show(this);
          }
  }

}
