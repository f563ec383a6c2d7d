/*
 * Shows a listing's location: a static map image, a region and address line, and a list of nearby
 * facilities that the user switches between with five category buttons. One of the two Init
 * overloads is called after onCreateView has injected the views. Init records whether the data is
 * a house or a community in mType, loads the map image and shows the first category. LoadData then
 * reads the chosen category list from whichever model is set and copies it into mData, the list
 * the adapter displays. Clicks on the map or title open the map screen at the model's coordinates.
 */
package com.fendafen.android.hlw.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.adapter.MyArrayAdapter;
import com.fendafen.android.hlw.entity.CommunityMod;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.view.BaiDuMap;
import com.fendafen.android.hlw.xutils.BitmapUtils;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class HouseDetailLocationFragment extends Fragment implements
		View.OnClickListener {

	@ViewInject(R.id.tv_location_title)
	TextView tvLoactionTitle;

	@ViewInject(R.id.iv_goto_map)
	ImageView tvGtoMap;

	@ViewInject(R.id.tv_region)
	TextView tvRegion;

	@ViewInject(R.id.tv_community)
	TextView tvCommunity;

	@ViewInject(R.id.listView)
	ListView lst;

	@ViewInject(R.id.iv_map)
	ImageView ivMap;

	@ViewInject(R.id.iv_btn1)
	ImageView ivBtn1;

	@ViewInject(R.id.iv_btn2)
	ImageView ivBtn2;

	@ViewInject(R.id.iv_btn3)
	ImageView ivBtn3;

	@ViewInject(R.id.iv_btn4)
	ImageView ivBtn4;

	@ViewInject(R.id.iv_btn5)
	ImageView ivBtn5;

	/**
	 * Buttons in the same order as the categories in mDataName, so index k in LoadData selects
	 * button k.
	 */
	ImageView[] mBtns;

	private MyArrayAdapter mListAdapter;
	/**
	 * Shared with mListAdapter, which holds the same list, so LoadData edits it in place and then
	 * calls notifyDataSetChanged instead of creating a new adapter.
	 */
	private List<String> mData;
	/**
	 * Category names indexed by mCurrentType; the selected name is sent to the map screen as
	 * "Others".
	 */
	private String[] mDataName = new String[] { "交通", "教育", "医疗", "餐饮", "商场",
			"景观" };

	private Context mContext;

	private HouseMod mHouseMod;
	private CommunityMod mCommunityMod;

	/**
	 * 0 when a HouseMod was supplied and 1 for a CommunityMod; LoadData uses it to pick which
	 * model's getters to read.
	 */
	private int mType;
	/**
	 * Index of the highlighted category. It starts at 0 through the int default, so the first
	 * LoadData call un-highlights button 1 before highlighting the new one.
	 */
	private int mCurrentType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(
				R.layout.fragment_secondhandhouse_location, container, false);
		mContext = v.getContext();
		ViewUtils.inject(this, v);

		mData = new ArrayList<String>();
		mListAdapter = new MyArrayAdapter(mContext, mData);
		lst.setAdapter(mListAdapter);

		mType = 0;

		// Built only after ViewUtils.inject has filled the button fields; LoadData would fail if
		// an Init ran before onCreateView.
		mBtns = new ImageView[] { ivBtn1, ivBtn2, ivBtn3, ivBtn4, ivBtn5 };
		return v;
	}

	/**
	 * Marks the source as a house, shows its area name in brackets and its address, loads the map
	 * and selects the first category. A null house leaves the text fields unchanged.
	 */
	public void Init(HouseMod houseMod) {
		mType = 0;
		mHouseMod = houseMod;
		if (mHouseMod != null) {
			tvRegion.setText("[ " + mHouseMod.getAreaName() + " ]");
			tvCommunity.setText(mHouseMod.getAddress());

			getStaticMapImage(mHouseMod.getLongitude(),
					mHouseMod.getLatitude());

			LoadData(0);

		}

	}

	/**
	 * Community counterpart of the house Init: it uses the administrative division and address
	 * from the community and sets mType to 1.
	 */
	public void Init(CommunityMod communityMod) {
		mType = 1;
		mCommunityMod = communityMod;
		if (mCommunityMod != null) {
			tvRegion.setText("[ " + mCommunityMod.getAdministrativeDivision()
					+ " ]");
			tvCommunity.setText(mCommunityMod.getQuAddress());

			getStaticMapImage(mCommunityMod.getLongitude(),
					mCommunityMod.getLatitude());
			LoadData(0);
		}
	}

	@OnClick({ R.id.iv_btn1, R.id.iv_btn2, R.id.tv_goto, R.id.iv_map,
			R.id.iv_goto2, R.id.tv_location_title, R.id.iv_goto_map,
			R.id.iv_btn3, R.id.iv_btn4, R.id.iv_btn5 })
	public void onClick(View v) {
		// Buttons 1 to 5 map to categories 0 to 4. Every other listed id falls through to the
		// inner switch, which opens the map.
		switch (v.getId()) {
		case R.id.iv_btn1:
			LoadData(0);
			break;
		case R.id.iv_btn2:
			LoadData(1);
			break;
		case R.id.iv_btn3:
			LoadData(2);
			break;
		case R.id.iv_btn4:
			LoadData(3);
			break;
		case R.id.iv_btn5:
			LoadData(4);
			break;
		default:
			Intent intent = new Intent(mContext, BaiDuMap.class);
			switch (v.getId()) {
			case R.id.tv_goto:
			case R.id.iv_map:
			case R.id.iv_goto2:
			case R.id.tv_location_title:
			case R.id.iv_goto_map:

				Bundle bundle = new Bundle();
				bundle.putString("Others", mDataName[mCurrentType]);

				// The house coordinates take precedence if both models have been set, because the
				// house is checked first.
				if (mHouseMod != null) {
					bundle.putDouble("Longitude", mHouseMod.getLongitude());
					bundle.putDouble("Latitude", mHouseMod.getLatitude());
				} else if (mCommunityMod != null) {
					bundle.putDouble("Longitude", mCommunityMod.getLongitude());
					bundle.putDouble("Latitude", mCommunityMod.getLatitude());
				}

				intent.putExtras(bundle);
				intent.putExtra("isMain", false);
				startActivity(intent);
				break;
			}
			break;
		}

	}

	/**
	 * Sizes the map view to the full display width and half that height. For example, a display
	 * 1080 wide gives 1080×540.
	 */
	private void getStaticMapImage(double lg, double hg) {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		ivMap.setLayoutParams(new LinearLayout.LayoutParams(width, width / 2));
		BitmapUtils mBitmapLoader = new BitmapUtils(mContext);
		mBitmapLoader.display(ivMap, getUriStaticMap(lg, hg,
				width, width / 2));
	}

	/**
	 * Builds a static-map request that uses the same longitude,latitude pair for the centre and
	 * the marker. The size parameters are half of the given width and height, passed with scale=2;
	 * a 1080×540 view requests width=540&height=270.
	 */
	private static String getUriStaticMap(double longitude, double latitude,
			int width, int height) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("http://api.map.baidu.com/staticimage");

		stringBuilder.append("?center=");
		stringBuilder.append(longitude);
		stringBuilder.append(",");
		stringBuilder.append(latitude);

		stringBuilder.append("&width=");
		stringBuilder.append(width / 2);
		stringBuilder.append("&height=");
		stringBuilder.append(height / 2);
		stringBuilder.append("&zoom=17");
		stringBuilder.append("&markers=");
		stringBuilder.append(longitude);
		stringBuilder.append(",");
		stringBuilder.append(latitude);
		stringBuilder.append("&scale=2");

		return stringBuilder.toString();
	}

	/**
	 * Does nothing until a model has been set. Otherwise it moves the button highlight, copies the
	 * category list into mData and sizes the list to show at most five rows.
	 */
	private void LoadData(int type) {
		if (mHouseMod != null || mCommunityMod != null) {
			List<String> lst = null;
			mBtns[mCurrentType].setSelected(false);
			mCurrentType = type;
			mBtns[mCurrentType].setSelected(true);

			switch (type) {
			case 0:
				if (mType == 0) {
					lst = mHouseMod.getTraffic();
				} else {
					lst = mCommunityMod.getTraffic();
				}
				break;
			case 1:
				if (mType == 0) {
					lst = mHouseMod.getEducation();
				} else {
					lst = mCommunityMod.getEducation();
				}
				break;
			case 2:
				if (mType == 0) {
					lst = mHouseMod.getMedical();
				} else {
					lst = mCommunityMod.getMedical();
				}
				break;
			case 3:
				if (mType == 0) {
					lst = mHouseMod.getRestaurant();
				} else {
					lst = mCommunityMod.getRestaurant();
				}
				break;

			case 4:
				if (mType == 0) {
					lst = mHouseMod.getShop();
				} else {
					lst = mCommunityMod.getShop();
				}
				break;
			case 5:
				if (mType == 0) {
					lst = mHouseMod.getScenery();
				} else {
					lst = mCommunityMod.getScenery();
				}
				break;
			}

			mData.clear();
			
			if (lst != null) {
				for (int i = 0; i < lst.size(); i++) {
					mData.add(lst.get(i));
				}
			}

			// An empty list, or one whose first entry is an empty string, is replaced by a single
			// placeholder row. This also guarantees that adjustHeightByItemCount has a row 0 to
			// measure.
			if (mData.size() == 0 || mData.get(0).isEmpty()) {
				mData.clear();
				mData.add("暂无数据");
			}

			// Caps the visible height at five rows. For example, 3 entries give 3 rows, while 8
			// entries give 5 rows and the list scrolls.
			if (mData.size() < 5) {
				adjustHeightByItemCount(mData.size());
			} else {
				adjustHeightByItemCount(5);
			}

			mListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Measures row 0 from the adapter and sets the list height to count rows plus one pixel for
	 * each gap between rows. For example, 60-pixel rows with count 3 give 60*3+2 = 182.
	 */
	private void adjustHeightByItemCount(int count) {
		View listItem = mListAdapter.getView(0, null, lst);
		listItem.measure(0, 0);
		ViewGroup.LayoutParams params = lst.getLayoutParams();
		params.height = listItem.getMeasuredHeight() * count + count - 1;
		lst.setLayoutParams(params);
	}

}
