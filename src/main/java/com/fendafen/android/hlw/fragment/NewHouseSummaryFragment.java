/*
 * Shows a new house's summary: an image carousel sized from the screen width, and the price per
 * square metre. onCreateView injects the views and sets the carousel height; Init must then be
 * called with the house to add the slides and the price text. Tapping any slide opens ImageBrowser
 * on the same image source, starting at the slide currently shown.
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

public class NewHouseSummaryFragment extends Fragment implements
		BaseSliderView.OnSliderClickListener {
	private Context mContext;
	private HouseMod mHouseMod;
	private List<String> mListImage;
	@ViewInject(R.id.slider)
	private SliderLayout mSlider;
	@ViewInject(R.id.tv_address)
	private TextView tvAddress;
	@ViewInject(R.id.tv_sell_count)
	private TextView tvSellCount;
	@ViewInject(R.id.tv_total_count)
	private TextView tvTotalCount;
	@ViewInject(R.id.tv_property)
	private TextView tvProperty;
	@ViewInject(R.id.tv_property_cost)
	private TextView tvPropertyCost;
	@ViewInject(R.id.tv_developer)
	private TextView tvDeveloper;

	@ViewInject(R.id.tv_new_house_price)
	private TextView tvTotalPrice;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// 加载布局文件
		View v = inflater.inflate(R.layout.fragment_new_house_summary,
				container, false);
		mContext = v.getContext();
		ViewUtils.inject(this, v);
		resizeSlider(v);

		return v;
	}

	private void resizeSlider(View v) {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		wm.getDefaultDisplay().getHeight();
		// 调整banner高度
		ViewGroup.LayoutParams p = mSlider.getLayoutParams();
		// The height is three quarters of the screen width, divided before multiplying in integer
		// maths: a width of 1080 gives 270 × 3 = 810, and 1083 also gives 810.
		p.height = width / 4 * 3;
		mSlider.setLayoutParams(p);
	}

	public void Init(HouseMod houseMod) {
		mHouseMod = houseMod;
		// A null house leaves the carousel empty and the price text unchanged.
		if (mHouseMod != null) {
			initSliderLayout();
			initSummaryLayout();
		}
	}

	/**
	 * 加载摘要信息
	 */
	private void initSummaryLayout() {
		// The price is shown with the unit suffix 元/平米 appended.
		tvTotalPrice.setText(mHouseMod.getThePrice() + "元/平米");
	}

	/**
	 * 加载广告栏资源并显示在轮播控件中
	 */
	private void initSliderLayout() {
		// Kept in a field so onSliderClick can pick the same source. A null list adds one bundled
		// drawable as the only slide; an empty list adds no slides.
		mListImage = mHouseMod.getListImgs();
		// 没有图片资源
		if (mListImage == null) {
			addSlider(R.drawable.new_house_tailongge);
		} else {
			for (int i = 0; i < mListImage.size(); i++) {
				addSlider(mListImage.get(i));
			}
		}
		mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		// 打开图片浏览：有网络图片时浏览网络图片，否则浏览本地图片
		Intent i = new Intent(mContext, ImageBrowser.class);
		Bundle b = new Bundle();
		// Mirrors the choice made in initSliderLayout: it passes the image URLs as ImageList, or
		// the bundled drawable id as DrawableId, plus the index of the slide on screen.
		if (mListImage != null) {
			String[] imagemList = new String[mListImage.size()];
			mListImage.toArray(imagemList);
			b.putStringArray("ImageList", imagemList);
		} else {
			b.putInt("DrawableId", R.drawable.new_house_tailongge);
		}
		b.putInt("CurrentPosition", mSlider.getCurrentPosition());
		i.putExtras(b);
		startActivity(i);

	}

	private void addSlider(String url) {
		TextSliderView textSliderView = new TextSliderView(mContext);
		// Each slide registers this fragment as its click listener, so every slide opens the
		// browser.
		textSliderView.image(url).setScaleType(BaseSliderView.ScaleType.CenterCrop)
				.setOnSliderClickListener(this);
		mSlider.addSlider(textSliderView);

	}

	/**
	 * 以本地图片的方式显示
	 * 
	 * @param drawable
	 */
	private void addSlider(int drawable) {
		TextSliderView textSliderView = new TextSliderView(mContext);
		textSliderView.image(drawable).setScaleType(BaseSliderView.ScaleType.CenterCrop)
				.setOnSliderClickListener(this);
		mSlider.addSlider(textSliderView);
	}
}
