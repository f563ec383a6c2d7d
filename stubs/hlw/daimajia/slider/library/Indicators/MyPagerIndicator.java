// Stand-in for the app's MyPagerIndicator of its repackaged AndroidImageSlider (hlw.daimajia), written from
// the app's callers: a row of dots, one a page, the current one highlighted. Used from layout XML.
package hlw.daimajia.slider.library.Indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MyPagerIndicator extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private int mCount;
	private int mCurrent;

	public MyPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 3 * getResources().getDisplayMetrics().density;
	}

	/** Called by SliderLayout whenever its pages or its current page change. */
	public void setPages(int count, int current) {
		if (count != mCount) {
			mCount = count;
			requestLayout();
		}
		mCurrent = current;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (mCount * 4 * mRadius) + getPaddingLeft() + getPaddingRight();
		int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = (getWidth() - mCount * 4 * mRadius) / 2;
		for (int i = 0; i < mCount; i++) {
			mPaint.setColor(i == mCurrent ? 0xFFFF6600 : 0xAAAAAAAA);
			canvas.drawCircle(left + (4 * i + 2) * mRadius, getHeight() / 2f, mRadius, mPaint);
		}
	}
}
