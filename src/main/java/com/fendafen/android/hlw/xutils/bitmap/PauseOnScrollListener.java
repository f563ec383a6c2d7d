/*
 * Pauses and resumes a BitmapUtils from a list's scroll state and passes every scroll callback on
 * to an optional listener, so it can be the list's only OnScrollListener.
 */
package com.fendafen.android.hlw.xutils.bitmap;

import android.widget.AbsListView;

import com.fendafen.android.hlw.xutils.BitmapUtils;

/** 列表滚动（或快速滑动）时暂停加载图片，停下后继续；滚动事件转给 customListener */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

	private final BitmapUtils bitmapUtils;
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;
	private final AbsListView.OnScrollListener customListener;

	public PauseOnScrollListener(BitmapUtils bitmapUtils, boolean pauseOnScroll, boolean pauseOnFling,
			AbsListView.OnScrollListener customListener) {
		this.bitmapUtils = bitmapUtils;
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
		this.customListener = customListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// && binds tighter than ||, so this pauses on a touch scroll if pauseOnScroll is set, or
		// on a fling if pauseOnFling is set. Every other state, idle included, resumes and submits
		// any queued downloads.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll || scrollState == SCROLL_STATE_FLING && pauseOnFling) {
			bitmapUtils.pause();
		} else {
			bitmapUtils.resume();
		}
		if (customListener != null) {
			customListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (customListener != null) {
			customListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
