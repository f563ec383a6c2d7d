/*
 * Shows one community's summary: an image slider, sale and rental unit prices with trend arrows
 * and rates, property details, and listing counts that open filtered listing screens. onCreateView
 * inflates the layout, binds the annotated views and sets the slider height. The host must then
 * call Init with the model to fill the slider and the labels. Tapping a slide opens ImageBrowser
 * at the current position. Tapping a listing count opens the sale or rental list screen, but only
 * once a model has been set.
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
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.entity.CommunityMod;
import com.fendafen.android.hlw.filter.HouseFilter;
import com.fendafen.android.hlw.view.ImageBrowser;
import com.fendafen.android.hlw.view.RentalHouseActivity;
import com.fendafen.android.hlw.view.SecondHandHouseActivity;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

import hlw.daimajia.slider.library.SliderLayout;
import hlw.daimajia.slider.library.SliderTypes.BaseSliderView;
import hlw.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.List;

public class CommunityDetailSummaryFragment extends Fragment implements
		BaseSliderView.OnSliderClickListener {

	/**
	 * Stays null until Init runs with a model, and onClick does nothing while it is null.
	 */
	private CommunityMod mCommunityMod;

	/**
	 * Taken from the inflated view in onCreateView, so it is null before that callback.
	 */
	private Context mContext;

	@ViewInject(R.id.tv_second_hand)
	private TextView tvSecondHand;

	@ViewInject(R.id.tv_rental_house)
	private TextView tvRental;

	@ViewInject(R.id.tv_community_name)
	private TextView tvCommunityName;

	@ViewInject(R.id.tv_sold_price)
	private TextView tvSoldPrice;

	@ViewInject(R.id.tv_month1)
	private TextView tvMonth1;

	@ViewInject(R.id.tv_month2)
	private TextView tvMonth2;

	@ViewInject(R.id.tv_second_rate)
	private TextView tvSecondRate;

	@ViewInject(R.id.tv_rental_price)
	private TextView tvRentalPrice;

	@ViewInject(R.id.tv_unit1)
	private TextView tvUnit1;

	@ViewInject(R.id.tv_unit2)
	private TextView tvUnit2;

	@ViewInject(R.id.tv_rental_rate)
	private TextView tvRentalRate;

	@ViewInject(R.id.tv_relative1)
	private TextView tvRelative1;

	@ViewInject(R.id.tv_relative2)
	private TextView tvRelative2;

	@ViewInject(R.id.tv_property_type)
	private TextView tvPropertyType;

	@ViewInject(R.id.tv_property_company)
	private TextView tvPropertyCompany;

	@ViewInject(R.id.tv_address)
	private TextView tvAddress;

	@ViewInject(R.id.tv_check_time)
	private TextView tvCheckTime;

	@ViewInject(R.id.tv_house_year)
	private TextView tvHouseYear;

	@ViewInject(R.id.tv_developer)
	private TextView tvDeveloper;

	@ViewInject(R.id.tv_greenrate)
	private TextView tvGreenRate;

	@ViewInject(R.id.tv_house_struct)
	private TextView tvHouseStruct;

	@ViewInject(R.id.tv_volume_rate)
	private TextView tvVolumeRate;

	@ViewInject(R.id.tv_user_count)
	private TextView tvUserCount;

	@ViewInject(R.id.iv_updown1)
	private ImageView ivUpDown1;

	@ViewInject(R.id.iv_updown2)
	private ImageView ivUpDown2;

	@ViewInject(R.id.tv_propertycharge)
	private TextView tvPropertyCharge;

	@ViewInject(R.id.slider)
	private SliderLayout mSlider;

	/**
	 * The image URLs from the model. Null means the slider holds only the default drawable, and
	 * onSliderClick then sends the drawable id instead of a list.
	 */
	private List<String> mListImage;

	/**
	 * ViewUtils.inject must run before ResizeSlider, because mSlider is set only by injection.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(
				R.layout.fragment_community_sumary, container, false);
		mContext = v.getContext();

		ViewUtils.inject(this, v);
		ResizeSlider(v);
		return v;
	}

	/**
	 * Sets the slider height to three quarters of the screen width, dividing before multiplying.
	 * For example, a width of 1082 gives 1082/4 = 270, and 270*3 = 810. Only the height changes;
	 * the width keeps its layout value.
	 */
	private void ResizeSlider(View v) {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		ViewGroup.LayoutParams p = mSlider.getLayoutParams();
		p.height = (width / 4) * 3;
		mSlider.setLayoutParams(p);
	}

	/**
	 * Must be called after onCreateView, since it writes to the injected views. With a null model
	 * it shows only the default picture and leaves every label as the layout defines it. Each call
	 * appends slides and does not remove earlier ones.
	 */
	public void Init(CommunityMod communityMod) {
		mCommunityMod = communityMod;
		if (mCommunityMod == null) {
			addSlider(R.drawable.house_pic_default_big);
		} else {
			initSliderLayout();
			initSummaryLayout();
		}
	}

	private void initSummaryLayout() {
		tvCommunityName.setText(mCommunityMod.getCommunityName());

		tvMonth1.setText(mCommunityMod.getMoon() + "");
		tvMonth2.setText(mCommunityMod.getMoon() + "");

		// The price is turned into a string and compared with "0.0", which matches a floating
		// zero. In that case the price shows "N/A", and the unit, comparison label, arrow and rate
		// are hidden rather than removed, so the layout keeps their space.
		String sold_price = mCommunityMod.getSellUnitPrice() + "";
		if (sold_price.equals("0.0")) {
			tvSoldPrice.setText("N/A");
			tvUnit1.setVisibility(View.INVISIBLE);
			tvRelative1.setVisibility(View.INVISIBLE);
			ivUpDown1.setVisibility(View.INVISIBLE);
			tvSecondRate.setVisibility(View.INVISIBLE);

		} else {
			tvSoldPrice.setText(sold_price);
			// A trend type of 1 shows an up arrow and a red rate, and -1 shows a down arrow and a
			// green rate. Any other value hides the arrow and shows "0.00%" in black.
			if (mCommunityMod.get_RGTypeSecond() == 1) {
				ivUpDown1.setBackgroundResource(R.drawable.img_up);
				// The sale rate is shown exactly as the model returns it, while the rental rate
				// below has "%" appended.
				tvSecondRate.setText(mCommunityMod.get_RGValueSecond());
				tvSecondRate.setTextColor(getResources().getColor(R.color.red));

			} else if (mCommunityMod.get_RGTypeSecond() == -1) {
				ivUpDown1.setBackgroundResource(R.drawable.img_down);
				tvSecondRate.setText(mCommunityMod.get_RGValueSecond());
				tvSecondRate.setTextColor(getResources()
						.getColor(R.color.green));
			} else {
				ivUpDown1.setVisibility(View.INVISIBLE);
				tvSecondRate.setText("0.00%");
				tvSecondRate.setTextColor(getResources().getColor(
						R.color.tv_black));
			}
		}

		// Same zero test and trend handling as the sale block above, applied to the rental fields.
		String rental_price = mCommunityMod.getRentalUnitPrice() + "";
		if (rental_price.equals("0.0")) {
			tvRentalPrice.setText("N/A");
			tvUnit2.setVisibility(View.INVISIBLE);
			tvRelative2.setVisibility(View.INVISIBLE);
			ivUpDown2.setVisibility(View.INVISIBLE);
			tvRentalRate.setVisibility(View.INVISIBLE);

		} else {
			tvRentalPrice.setText(rental_price);
			if (mCommunityMod.get_RGTypeRental() == 1) {
				ivUpDown2.setBackgroundResource(R.drawable.img_up);
				tvRentalRate.setText(mCommunityMod.get_RGValueRental() + "%");
				tvRentalRate.setTextColor(getResources().getColor(R.color.red));

			} else if (mCommunityMod.get_RGTypeRental() == -1) {
				ivUpDown2.setBackgroundResource(R.drawable.img_down);
				tvRentalRate.setText(mCommunityMod.get_RGValueRental() + "%");
				tvRentalRate
						.setTextColor(getResources().getColor(R.color.green));
			} else {
				ivUpDown2.setVisibility(View.INVISIBLE);
				tvRentalRate.setText("0.00%");
				tvRentalRate.setTextColor(getResources().getColor(
						R.color.tv_black));
			}
		}

		// The sell and rental counts are placed inside fixed label text. These two views are also
		// the click targets handled by onClick.
		tvSecondHand.setText("出售房源" + mCommunityMod.getSellCount() + "套");
		tvRental.setText("出租房源" + mCommunityMod.getRentalCount() + "套");
		tvPropertyType.setText(mCommunityMod.getPropertyType());
		tvPropertyCharge.setText(mCommunityMod.getPropertyCharges());
		tvPropertyCompany.setText(mCommunityMod.getPropertyCompany());
		tvAddress.setText(mCommunityMod.getQuAddress());
		tvCheckTime.setText(mCommunityMod.getCheckTime());
		tvHouseYear.setText(mCommunityMod.getHouseYear());
		tvDeveloper.setText(mCommunityMod.getDevelopers());
		tvGreenRate.setText(mCommunityMod.getGreenRage());
		tvHouseStruct.setText(mCommunityMod.getHouseStruce());
		tvUserCount.setText(mCommunityMod.getAllUserCount()+"");
		tvVolumeRate.setText(mCommunityMod.getVolumeRate());

	}

	/**
	 * Adds one slide per image URL in list order. It falls back to the default drawable only when
	 * the list is null. An empty list adds no slides at all.
	 */
	private void initSliderLayout() {
		mListImage = mCommunityMod.getListImg();
		if (mListImage == null) {
			addSlider(R.drawable.house_pic_default_big);
		} else {
			for (int i = 0; i < mListImage.size(); i++) {
				addSlider(mListImage.get(i));
			}
		}

		mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
		mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);

	}

	/**
	 * Each slide registers this fragment as its click listener. The viewer receives either the
	 * full URL array or the default drawable id, plus the index of the slide currently shown.
	 */
	@Override
	public void onSliderClick(BaseSliderView slider) {

		Intent intent = new Intent(mContext, ImageBrowser.class);
		Bundle bundle = new Bundle();
		if (mListImage != null) {
			String[] strArr = new String[mListImage.size()];
			mListImage.toArray(strArr);
			bundle.putStringArray("ImageList", strArr);
		} else {
			bundle.putInt("DrawableId", R.drawable.house_pic_default_big);
		}
		bundle.putInt("CurrentPosition", mSlider.getCurrentPosition());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Builds a center-cropped slide from a URL and appends it. The int overload below does the
	 * same for a drawable resource.
	 */
	private void addSlider(String url) {
		TextSliderView textSliderView = new TextSliderView(mContext);
		textSliderView.image(url).setScaleType(BaseSliderView.ScaleType.CenterCrop)
				.setOnSliderClickListener(this);
		mSlider.addSlider(textSliderView);
	}

	private void addSlider(int drawable) {
		TextSliderView textSliderView = new TextSliderView(mContext);
		textSliderView.image(drawable).setScaleType(BaseSliderView.ScaleType.CenterCrop)
				.setOnSliderClickListener(this);
		mSlider.addSlider(textSliderView);
	}

	/**
	 * Both labels open a listing screen with a HouseFilter titled with the community name, asking
	 * for 10 items. The sale list uses filter type 0 and the rental list uses type 1. Any other id
	 * is only logged.
	 */
	@OnClick({ R.id.tv_second_hand, R.id.tv_rental_house })
	public void onClick(View v) {
		if (mCommunityMod != null) {
			Intent intent;
			Bundle bundle;
			HouseFilter houseFilter;
			switch (v.getId()) {
			case R.id.tv_second_hand:
				intent = new Intent(mContext, SecondHandHouseActivity.class);
				houseFilter = new HouseFilter();
				houseFilter.setFilterType(0);
				houseFilter.setRequestItemCount(10);
				houseFilter.setTitle(mCommunityMod.getCommunityName());
				bundle = new Bundle();
				bundle.putSerializable("HouseFilter", houseFilter);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case R.id.tv_rental_house:
				intent = new Intent(mContext, RentalHouseActivity.class);
				houseFilter = new HouseFilter();
				houseFilter.setFilterType(1);
				houseFilter.setRequestItemCount(10);
				houseFilter.setTitle(mCommunityMod.getCommunityName());
				bundle = new Bundle();
				bundle.putSerializable("HouseFilter", houseFilter);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			default:
				LogUtils.e("default");
				break;
			}
		}
	}
}
