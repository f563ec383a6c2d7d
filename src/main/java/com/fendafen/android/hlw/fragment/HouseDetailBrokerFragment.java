/*
 * Shows a listing's broker card and turns taps into a dial screen, an SMS compose screen, or the
 * broker detail screen. onCreateView inflates the layout and injects the annotated views and click
 * handler. Init must come after that, because it uses mContext and the injected views. Until Init
 * finds a broker, taps do nothing.
 */
package com.fendafen.android.hlw.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.entity.BrokerMod;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.view.BrokerDetailActivity;
import com.fendafen.android.hlw.xutils.BitmapUtils;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

/**
 * 房源的经纪人名片：电话、短信、经纪人详情
 */
public class HouseDetailBrokerFragment extends Fragment {

	@ViewInject(R.id.img_broker_image)
	private ImageView ivBroker;
	@ViewInject(R.id.tv_broker_name)
	private TextView tvName;
	@ViewInject(R.id.tv_broker_mobilephone)
	private TextView tvPhone;

	private BrokerMod mBrokerMod;
	private Context mContext;

	/**
	 * One handler serves all four ids. The last two open the same screen.
	 */
	@OnClick({ R.id.img_call_broker, R.id.img_message_broker,
			R.id.tv_goto_broker, R.id.iv_goto_detail })
	public void onClick(View v) {
		// Guards every action. mBrokerMod stays null when Init was given no house, or a house
		// without a broker, which includes a HouseMod that went through serialization.
		if (null != mBrokerMod) {
			Intent intent = null;
			switch (v.getId()) {
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			case R.id.img_call_broker:
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ mBrokerMod.getPhone()));
				startActivity(intent);
				break;
			// The smsto: scheme opens a compose screen addressed to the broker, with an empty
			// message body.
			case R.id.img_message_broker:
				intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"
						+ mBrokerMod.getPhone()));
				startActivity(intent);
				break;
			case R.id.tv_goto_broker:
			case R.id.iv_goto_detail:
				intent = new Intent(mContext, BrokerDetailActivity.class);
				// BrokerDetailActivity receives the broker's id under the extra key "BrokerId".
				intent.putExtra("BrokerId", mBrokerMod.getId());
				startActivity(intent);
				break;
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
		View v = inflater.inflate(R.layout.fragment_secondhandhouse_broker,
				container, false);
		// Saved so that Init and the detail Intent have a context even before the fragment is used
		// elsewhere.
		mContext = v.getContext();
		// Fills the @ViewInject fields and binds the @OnClick method. Without this step the views
		// stay null and taps are not handled.
		ViewUtils.inject(this, v);
		return v;
	}

	public void Init(HouseMod houseMod) {
		if (null != houseMod && null != houseMod.getBroker()) {
			mBrokerMod = houseMod.getBroker();
			BitmapUtils bitUtils = new BitmapUtils(mContext);
			// The failure image is configured before display, so a broker photo that fails to load
			// shows the default broker icon.
			bitUtils.configDefaultLoadFailedImage(getResources().getDrawable(
					R.drawable.icon_defult_broker_big));
			bitUtils.display(ivBroker, mBrokerMod.getUserImage());
			tvName.setText(mBrokerMod.getUserName());
			tvPhone.setText(mBrokerMod.getPhone());
		}
	}
}
