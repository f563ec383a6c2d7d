/*
 * Shows a broker's profile and opens the full second-hand or rental list for that broker from the
 * two count buttons. The profile covers the photo, name, phone, years of work, service area, shop,
 * self-introduction and listing counts. onCreateView only inflates and injects the views. Nothing
 * is filled until Init receives a BrokerMod, and Init must come after onCreateView, since
 * initSummaryLayout writes into the injected views.
 */
package com.fendafen.android.hlw.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.entity.BrokerMod;
import com.fendafen.android.hlw.filter.HouseFilter;
import com.fendafen.android.hlw.view.RentalHouseActivity;
import com.fendafen.android.hlw.view.SecondHandHouseActivity;
import com.fendafen.android.hlw.xutils.BitmapUtils;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

public class BrokerDetailSummaryFragment extends Fragment {

	@ViewInject(R.id.iv_broker)
	private ImageView ivBroker;
	@ViewInject(R.id.tv_name)
	private TextView tvName;
	@ViewInject(R.id.tv_phone)
	private TextView tvPhone;
	@ViewInject(R.id.tv_work_time)
	private TextView tvWorkTime;
	@ViewInject(R.id.tv_service_area)
	private TextView tvServiceArea;
	@ViewInject(R.id.tv_storename)
	private TextView tvStoreName;
	@ViewInject(R.id.tv_self_summary)
	private TextView tvSelfSummary;
	@ViewInject(R.id.tv_second_count)
	private Button btnSecondCount;
	@ViewInject(R.id.tv_rental_count)
	private Button btnRentalCount;

	private BrokerMod mBrokerMod;
	private Context mContext;

	@OnClick({ R.id.tv_second_count, R.id.tv_rental_count })
	public void onClick(View v) {
		// Before Init, or after Init with null, the buttons do nothing.
		if (null != mBrokerMod) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.tv_second_count:
				intent = new Intent(mContext, SecondHandHouseActivity.class);
				// Each click builds a fresh filter. It uses type 0, ten items per request and this
				// broker's id, the same settings BrokerDetailHouseListFragment uses for its
				// second-hand filter.
				HouseFilter mFilter = new HouseFilter();
				mFilter.setFilterType(0);
				mFilter.setRequestItemCount(10);
				mFilter.setBrokerId(mBrokerMod.getId());

				Bundle bundle = new Bundle();
				bundle.putSerializable("HouseFilter", mFilter);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.tv_rental_count:
				intent = new Intent(mContext, RentalHouseActivity.class);
				// The rental counterpart uses type 1 with the same page size and broker id.
				HouseFilter mFilter2 = new HouseFilter();
				mFilter2.setFilterType(1);
				mFilter2.setRequestItemCount(10);
				mFilter2.setBrokerId(mBrokerMod.getId());

				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("HouseFilter", mFilter2);
				intent.putExtras(bundle2);
				startActivity(intent);
				break;
			// The annotation binds only the two ids above, so this branch only logs.
			default:
				LogUtils.e("default");
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_broker_summary, container,
				false);
		mContext = v.getContext();
		ViewUtils.inject(this, v);
		return v;
	}

	public void Init(BrokerMod brokerMod) {
		mBrokerMod = brokerMod;
		if (null != mBrokerMod) {
			initSummaryLayout();
		}
	}

	private void initSummaryLayout() {
		// A BitmapUtils is built on each call. If the photo fails to load, the large default
		// broker drawable is shown instead.
		BitmapUtils bitUtils = new BitmapUtils(mContext);
		bitUtils.configDefaultLoadFailedImage(getResources().getDrawable(
				R.drawable.icon_defult_broker_big));
		bitUtils.display(ivBroker, mBrokerMod.getUserImage());
		tvName.setText(mBrokerMod.getUserName());
		// Concatenating with "" turns the phone into text. A numeric value is then not passed to
		// setText(int), which would treat it as a string resource id.
		tvPhone.setText("" + mBrokerMod.getPhone());
		// Appends the year unit to the number of working years.
		tvWorkTime.setText(mBrokerMod.getJobYear() + "年");
		tvServiceArea.setText(mBrokerMod.getServerArea());
		tvStoreName.setText(mBrokerMod.getShop());
		tvSelfSummary.setText(mBrokerMod.getUserInfo());
		// Wraps each count in a label with a unit. For example, a second-hand count of 12 shows as
		// 出售房源12套.
		btnSecondCount.setText("出售房源" + mBrokerMod.getSecondCount() + "套");
		btnRentalCount.setText("出租房源" + mBrokerMod.getRentalCount() + "套");
	}
}
