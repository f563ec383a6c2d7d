/*
 * Fills the summary section of a house detail page: an image slider, price and payment figures,
 * house attributes and a row of feature tags. onCreateView injects the views and fixes the slider
 * and tag-row heights from screen and tag measurements. Init then fills every section from a
 * HouseMod. The slider and the calculator button open other screens and pass along the house's
 * images or price.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.calculator.Calculator;
import com.fendafen.android.hlw.entity.FeatureMod;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.view.ImageBrowser;
import com.fendafen.android.hlw.widget.TagBase;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;
import com.fendafen.android.hlw.xutils.view.annotation.event.OnClick;

import hlw.daimajia.slider.library.SliderLayout;
import hlw.daimajia.slider.library.SliderTypes.BaseSliderView;
import hlw.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.List;

public class HouseDetailSummaryFragment extends Fragment implements
		BaseSliderView.OnSliderClickListener {

	@ViewInject(R.id.slider)
	private SliderLayout mSlider;

	@ViewInject(R.id.ll_feature_panel)
	private LinearLayout LLFeaturePanel;

	@ViewInject(R.id.ll_feature)
	private LinearLayout llFeature;

	@ViewInject(R.id.tv_title_feature)
	private TextView tvFeature;

	@ViewInject(R.id.tv_sold_price)
	private TextView tvTotalPrice;

	@ViewInject(R.id.tv_house_unit_price)
	private TextView tvUnitPrice;

	@ViewInject(R.id.tv_down_payment)
	private TextView tvDownPayment;

	@ViewInject(R.id.tv_monthly_payment)
	private TextView tvMonthlyPayment;

	@ViewInject(R.id.tv_house_type)
	private TextView tvHouseType;

	@ViewInject(R.id.tv_house_area)
	private TextView tvArea;

	@ViewInject(R.id.tv_house_floor)
	private TextView tvFloor;

	@ViewInject(R.id.tv_house_renovation)
	private TextView tvRenovation;

	@ViewInject(R.id.tv_house_orientation)
	private TextView tvOrientation;

	@ViewInject(R.id.tv_house_year)
	private TextView tvYear;

	@ViewInject(R.id.tv_house_code)
	private TextView tvHouseCode;

	@ViewInject(R.id.tv_house_title)
	private TextView tvHouseTitle;

	private List<String> mListImage;

	private Context mContext;

	private HouseMod mHouseMod;

	@OnClick( { R.id.btn_calc })
	public void onClick(View v) {
		// Does nothing before Init supplies a house, since the price comes from it.
		if (mHouseMod != null) {
			switch (v.getId()) {
			case R.id.btn_calc:
				Intent intent = new Intent(mContext, Calculator.class);
				Bundle bundle = new Bundle();
				// For example, a price of 150 is sent as 1,500,000 under "TotalPrice".
				bundle.putDouble("TotalPrice", mHouseMod.getThePrice()
						* 10000);	//万化为元
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(
				R.layout.fragment_secondhandhouse_sumary, container, false);
		mContext = v.getContext();
		ViewUtils.inject(this, v);

		resizeSlider(v);
		resizeFeatureLayout();
		return v;
	}

	/**
	 * Gives the slider a 4:3 shape across the screen width, dividing before multiplying; a width
	 * of 1080 gives 270*3 = 810.
	 */
	private void resizeSlider(View v) {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		ViewGroup.LayoutParams params = mSlider.getLayoutParams();
		params.height = width / 4 * 3;
		mSlider.setLayoutParams(params);
	}

	/**
	 * Measures a tag built from an empty FeatureMod so the tag row is exactly one tag high,
	 * whatever features are added later.
	 */
	private void resizeFeatureLayout() {
		TagBase tag = new TagBase(mContext,
				new FeatureMod());
		tag.measure(0, 0);
		ViewGroup.LayoutParams params = llFeature.getLayoutParams();
		params.height = tag.getMeasuredHeight();
		llFeature.setLayoutParams(params);
	}

	/**
	 * A null house leaves every section untouched. Otherwise the slider, text fields and feature
	 * tags are all filled from it.
	 */
	public void Init(HouseMod houseMod) {
		mHouseMod = houseMod;
		if (mHouseMod != null) {
			initSliderLayout();
			initSummaryLayout();
			initFeatureTag();
		}
	}

	private void initFeatureTag() {
		// Clears old tags first, so calling Init again does not duplicate them.
		llFeature.removeAllViews();
		List<FeatureMod> featureModList = mHouseMod.getFeature();
		if (featureModList !=null) {
			int loop = featureModList.size();
			for (int i = 0; i < loop; i++) {
				llFeature.addView(new TagBase(mContext, featureModList.get(i)));
			}
		}
	}

	private void initSummaryLayout() {
		tvHouseTitle.setText(mHouseMod.getTitle());
		tvTotalPrice.setText("" + mHouseMod.getThePrice());
		tvUnitPrice.setText(mHouseMod.getUnitPrice() + "元/平米");
		tvDownPayment.setText(mHouseMod.getFirstPay() + "万");
		tvMonthlyPayment.setText(mHouseMod.getMoonPay() + "元");
		tvHouseType.setText(mHouseMod.getHouseStruct());
		tvArea.setText(String.valueOf(mHouseMod.getArea()) + "平米");
		// The floor and total floors are joined with a slash; for example, 5 and 18 show as
		// "5/18楼".
		tvFloor.setText(mHouseMod.getFloor() + "/" + mHouseMod.getAllFloor()
				+ "楼");
		tvOrientation.setText(mHouseMod.getOrientation());
		tvRenovation.setText(String.valueOf(mHouseMod.getRenovation()));
		tvYear.setText(String.valueOf(mHouseMod.getCreateYear()));
		tvHouseCode.setText(String.valueOf(mHouseMod.getId()));

	}

	private void initSliderLayout() {
		mListImage = mHouseMod.getListImgs();
		// A null image list falls back to one default picture. A non-null empty list adds no
		// slides.
		if (mListImage == null) {
			addSlider(R.drawable.house_pic_default_big);
		} else {
			for (int i = 0; i < mListImage.size(); i++) {
				addSlider(mListImage.get(i));
			}
		}
		mSlider.setPresetTransformer(SliderLayout.Transformer.Default);

	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		Intent intent = new Intent(mContext, ImageBrowser.class);
		Bundle bundle = new Bundle();
		// The image browser gets either the full URL list or the default drawable id, matching
		// what initSliderLayout put in the slider. Either way it is told which slide was showing.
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
	 * Each slide registers this fragment as its click listener, so tapping any slide reaches
	 * onSliderClick.
	 */
	private void addSlider(String url) {
		TextSliderView textSliderView = new TextSliderView(mContext);
		textSliderView.image(url).setScaleType(
				BaseSliderView.ScaleType.CenterCrop);
		textSliderView.setOnSliderClickListener(this);

		mSlider.addSlider(textSliderView);
	}

	/**
	 * Same as the URL version, but shows a drawable resource; it is used only for the default
	 * picture.
	 */
	private void addSlider(int drawable) {
		TextSliderView textSliderView = new TextSliderView(mContext);
		textSliderView.image(drawable).setScaleType(
				BaseSliderView.ScaleType.CenterCrop);
		textSliderView.setOnSliderClickListener(this);

		mSlider.addSlider(textSliderView);
	}
}
