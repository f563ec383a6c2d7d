// Stand-in for SliderLayout of the AndroidImageSlider library (repackaged under hlw.daimajia), written from
// the app's callers: shows one page of its sliders at a time, a horizontal swipe turns the page, auto cycle
// turns it every duration, and a page indicator shows the current one. Used from layout XML.
package hlw.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import hlw.daimajia.slider.library.Indicators.MyPagerIndicator;
import hlw.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * Shows one slider page at a time and swaps it in instantly on a swipe or an auto-cycle tick, with
 * showPage also updating the indicator. Unlike the AndroidImageSlider library, which pages through
 * a ViewPager with animated scrolling, nothing slides here.
 */
public class SliderLayout extends FrameLayout {

	public enum Transformer {
		Default
	}

	public enum PresetIndicators {
		Center_Bottom
	}

	private final List<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
	private final FrameLayout mPage;
	private final MyPagerIndicator mPresetIndicator;
	private final int mTouchSlop;
	private MyPagerIndicator mIndicator;
	private int mPosition;
	private long mDuration = 4000;
	private boolean mCycling;
	private float mDownX;

	private final Runnable mCycle = new Runnable() {
		@Override
		public void run() {
			turn(1);
			postDelayed(this, mDuration);
		}
	};

	public SliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mPage = new FrameLayout(context);
		addView(mPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mPresetIndicator = new MyPagerIndicator(context, null);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
		addView(mPresetIndicator, lp);
		mIndicator = mPresetIndicator;
	}

	public void addSlider(BaseSliderView slider) {
		mSliders.add(slider);
		showPage();
	}

	public void removeAllSliders() {
		mSliders.clear();
		mPosition = 0;
		showPage();
	}

	public int getCurrentPosition() {
		return mPosition;
	}

	public void setCurrentPosition(int position) {
		mPosition = position;
		showPage();
	}

	/**
	 * The transformer argument is ignored, whereas the library applies the named page transformer
	 * to its ViewPager.
	 */
	public void setPresetTransformer(Transformer transformer) {
		// Default, the only transformer the app names, is the plain page change this layout does.
	}

	/**
	 * The argument is ignored and the indicator always sits bottom-centre, whereas the library
	 * places its preset indicator at the chosen position.
	 */
	public void setPresetIndicator(PresetIndicators presetIndicator) {
		useIndicator(mPresetIndicator);
	}

	public void setCustomIndicator(MyPagerIndicator indicator) {
		useIndicator(indicator);
	}

	public void setDuration(long duration) {
		mDuration = duration;
	}

	public void startAutoCycle() {
		mCycling = true;
		removeCallbacks(mCycle);
		postDelayed(mCycle, mDuration);
	}

	public void stopAutoCycle() {
		mCycling = false;
		removeCallbacks(mCycle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = event.getX();
		}
		return event.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(event.getX() - mDownX) > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - mDownX;
			if (Math.abs(dx) > mTouchSlop) {
				turn(dx < 0 ? 1 : -1);
				if (mCycling) {
					startAutoCycle();
				}
			}
			break;
		}
		return true;
	}

	private void turn(int step) {
		if (mSliders.size() > 1) {
			setCurrentPosition((mPosition + step + mSliders.size()) % mSliders.size());
		}
	}

	private void useIndicator(MyPagerIndicator indicator) {
		mPresetIndicator.setVisibility(indicator == mPresetIndicator ? VISIBLE : GONE);
		mIndicator = indicator;
		mIndicator.setPages(mSliders.size(), mPosition);
	}

	private void showPage() {
		mPage.removeAllViews();
		if (!mSliders.isEmpty()) {
			View view = mSliders.get(mPosition).getView();
			mPage.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		mIndicator.setPages(mSliders.size(), mPosition);
	}
}
