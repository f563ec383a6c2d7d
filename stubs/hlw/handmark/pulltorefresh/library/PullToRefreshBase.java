// Stand-in for PullToRefreshBase of the Android-PullToRefresh library (repackaged under hlw.handmark),
// written from the app's callers: a vertical layout of a header over the refreshable view. Pulling down
// while the view is at its top opens the header; released far enough, it calls the OnRefreshListener and
// stays open until onRefreshComplete().
package hlw.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Opens the header by changing its height on each move and closes it at once, whereas the library
 * scrolls the whole layout to reveal the header, animates it back and can also pull from the
 * bottom end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final LoadingLayout mHeader;
	private final int mTouchSlop;
	private final int mRefreshHeight;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mBeingDragged;
	private boolean mRefreshing;
	private float mDownY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = new LoadingLayout(context);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context);

	/** True when the refreshable view shows its top, so a pull down means refresh. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * Returns the header itself, whereas the library returns a proxy interface over its loading
	 * layouts.
	 */
	public final LoadingLayout getLoadingLayoutProxy() {
		return mHeader;
	}

	/**
	 * Collapses the header immediately, without the library's animated scroll back.
	 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mRefreshing && event.getY() - mDownY > mTouchSlop && isReadyForPull()) {
				mBeingDragged = true;
			}
			break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mBeingDragged) {
			return false;
		}
		int pulled = (int) Math.max(0, (event.getY() - mDownY) / 2);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			setHeaderHeight(pulled);
			mHeader.setLabel(pulled >= mRefreshHeight ? "松开刷新" : "下拉刷新");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			if (event.getAction() == MotionEvent.ACTION_UP && pulled >= mRefreshHeight) {
				mRefreshing = true;
				setHeaderHeight(mRefreshHeight);
				mHeader.setLabel("正在刷新…");
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh(this);
				}
			} else {
				setHeaderHeight(0);
			}
			break;
		}
		return true;
	}

	private void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
		lp.height = height;
		mHeader.setLayoutParams(lp);
	}

	/** The header shown while pulling: a state label over the "last updated" label. */
	public static class LoadingLayout extends LinearLayout {
		private final TextView mLabel;
		private final TextView mLastUpdated;

		LoadingLayout(Context context) {
			super(context);
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			mLabel = new TextView(context);
			mLastUpdated = new TextView(context);
			mLastUpdated.setTextSize(12);
			mLastUpdated.setVisibility(GONE);
			addView(mLabel);
			addView(mLastUpdated);
		}

		void setLabel(CharSequence label) {
			mLabel.setText(label);
		}

		public void setLastUpdatedLabel(CharSequence label) {
			mLastUpdated.setText(label);
			mLastUpdated.setVisibility(label == null ? GONE : VISIBLE);
		}
	}
}
