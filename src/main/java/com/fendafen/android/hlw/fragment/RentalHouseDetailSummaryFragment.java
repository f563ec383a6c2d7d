/*
 * Shows a rental house's summary as an image slider over a set of text fields, and opens a full
 * image browser when a slide is tapped. onCreateView inflates the layout, binds the annotated view
 * fields and sizes the slider. Init must come after that, because it writes into those bound
 * views. onSliderClick rebuilds the image source from the same list that filled the slider, so the
 * browser opens at the current slide.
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
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.view.ImageBrowser;
import com.fendafen.android.hlw.xutils.ViewUtils;
import com.fendafen.android.hlw.xutils.view.annotation.ViewInject;

import hlw.daimajia.slider.library.SliderLayout;
import hlw.daimajia.slider.library.SliderTypes.BaseSliderView;
import hlw.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.List;

public class RentalHouseDetailSummaryFragment extends Fragment implements
		BaseSliderView.OnSliderClickListener {

	private Context mContext;
	private HouseMod mHouseMod;
	private List<String> mListImage;
	@ViewInject(R.id.slider)
	private SliderLayout mSlider;
	@ViewInject(R.id.tv_house_title)
	private TextView tvHouseTitle;
	@ViewInject(R.id.tv_rental_price)
	private TextView tvRentalPrice;
	@ViewInject(R.id.tv_house_type)
	private TextView tvHouseType;
	@ViewInject(R.id.tv_house_area)
	private TextView tvArea;
	@ViewInject(R.id.tv_house_floor)
	private TextView tvFloor;
	@ViewInject(R.id.tv_house_orientation)
	private TextView tvOrientation;
	@ViewInject(R.id.tv_house_renovation)
	private TextView tvRenovation;
	@ViewInject(R.id.tv_house_year)
	private TextView tvYear;
	@ViewInject(R.id.tv_house_code)
	private TextView tvHouseCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View v = inflater.inflate(R.layout.fragment_rentalhandhouse_sumary, container, false);
		// The context is taken from the inflated view and is used later for the window service,
		// the slides and the browser intent.
		mContext = v.getContext();

		// Fills every @ViewInject field from v, so it must run before ResizeSlider touches
		// mSlider.
		ViewUtils.inject(this, v);
		
		ResizeSlider(v);
		 
		return v;
	}
	
	// Keeps the slider at a 4:3 aspect ratio based on the screen width
	private void ResizeSlider(View v) {

		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE); 
		int width = wm.getDefaultDisplay().getWidth();                            
		int height = wm.getDefaultDisplay().getHeight();
		
		ViewGroup.LayoutParams p = mSlider.getLayoutParams();
		// Integer division runs first, so a width of 1080 gives 270 * 3 = 810, and a width of 1081
		// also gives 810.
		p.height = width / 4 * 3;
		mSlider.setLayoutParams(p);	
	}

	public void Init(HouseMod houseMod) {

		mHouseMod = houseMod;

		// A null house leaves the slider and the text views untouched.
		if (mHouseMod != null) {

			initSliderLayout();
			initSummaryLayout();
		}
	}

	private void initSummaryLayout() {

		tvHouseTitle.setText(mHouseMod.getTitle());
		tvRentalPrice.setText(mHouseMod.getThePrice() + "");
		tvHouseType.setText(mHouseMod.getHouseStruct());
		tvArea.setText(mHouseMod.getArea() + "平米");
		// A floor of 5 out of 18 is shown as "5/18" followed by the suffix.
		tvFloor.setText(mHouseMod.getFloor() + "/" + mHouseMod.getAllFloor()
				+ "楼");
		tvOrientation.setText(mHouseMod.getOrientation()); // 朝向
		tvRenovation.setText(mHouseMod.getRenovation() + ""); // 装修
		tvYear.setText(mHouseMod.getCreateYear() + "");

		tvHouseCode.setText(mHouseMod.getId() + "");
	}

	private void initSliderLayout() {
		
        mListImage = mHouseMod.getListImgs();
        
        // A null list adds one default slide, while an empty list adds no slides at all.
        if (mListImage == null) {
        	
        	addSlider(R.drawable.house_pic_default_big);
        }
        else {
        	
        	for (int i = 0; i < mListImage.size(); i++) {

        		addSlider(mListImage.get(i));
        	}
        }
        
        mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {

		Intent intent = new Intent(mContext, ImageBrowser.class);
		Bundle bundle = new Bundle();

		// This matches the null check in initSliderLayout, so the browser gets either the URL
		// array or the default drawable id, never both.
		if (mListImage != null) {
			String[] strArr = new String[mListImage.size()];
			mListImage.toArray(strArr);
			bundle.putStringArray("ImageList",  strArr);
		}
		else {
			bundle.putInt("DrawableId", R.drawable.house_pic_default_big);
		}

		// The browser uses the slider's current index to open on the image that was tapped.
		bundle.putInt("CurrentPosition", mSlider.getCurrentPosition());
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Both overloads register this fragment as the click listener, so a tap on any slide reaches
	 * onSliderClick.
	 */
	private void addSlider(String url) {
		
		TextSliderView textSliderView = new TextSliderView(mContext);
		textSliderView
				.image(url)
				.setScaleType(BaseSliderView.ScaleType.CenterCrop)
				.setOnSliderClickListener(this);
		mSlider.addSlider(textSliderView);
	}
	
	private void addSlider(int drawable) {
		
		TextSliderView textSliderView = new TextSliderView(mContext);
		textSliderView
			.image(drawable)
			.setScaleType(BaseSliderView.ScaleType.CenterCrop)
			.setOnSliderClickListener(this);
		
		mSlider.addSlider(textSliderView);
	}
}
