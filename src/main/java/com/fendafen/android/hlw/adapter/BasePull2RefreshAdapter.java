/*
 * Base adapter that links a pull-to-refresh ListView to paged loading. The constructor adds a
 * loading footer to the inner ListView, installs a PauseOnScrollListener with this adapter as its
 * extra listener, and registers itself as the refresh listener. A pull-down updates the
 * last-updated label and calls onFilterChanged. Reaching the last row while idle calls
 * onRequestData and shows the footer. Subclasses supply the data store and the FilterListener
 * methods.
 */
package com.fendafen.android.hlw.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.FilterListener;
import com.fendafen.android.hlw.xutils.BitmapUtils;
import com.fendafen.android.hlw.xutils.bitmap.BitmapDisplayConfig;
import com.fendafen.android.hlw.xutils.bitmap.PauseOnScrollListener;
import com.fendafen.android.hlw.xutils.bitmap.callback.BitmapLoadFrom;
import com.fendafen.android.hlw.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import hlw.handmark.pulltorefresh.library.PullToRefreshBase;
import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class BasePull2RefreshAdapter extends BaseAdapter implements
		PullToRefreshBase.OnRefreshListener<ListView>, AbsListView.OnScrollListener, FilterListener {
	BitmapUtils mBitmapLoader;
	PullToRefreshListView mPullToRefreshListView;
	LayoutInflater inflater;
	Context mContext;
	View mFooterView;
	/**
	 * Inner list from getRefreshableView(); the footer and the scroll listener go on it, not on
	 * the pull-to-refresh wrapper.
	 */
	ListView listView;

	public BasePull2RefreshAdapter(Activity activity,
			PullToRefreshListView pullToRefreshListView) {
		super();
		mContext = activity;
		inflater = activity.getLayoutInflater();
		mPullToRefreshListView = pullToRefreshListView;
		listView = pullToRefreshListView.getRefreshableView();
		// Runs before any subclass constructor body, so initResource must not rely on fields a
		// subclass sets.
		initResource();
	}

	private void initResource() {

		mBitmapLoader = new BitmapUtils(mContext);
		mFooterView = inflater.inflate(R.layout.lib_loading, null, false);
		// The footer counts as a list item in the ListView's scroll totals, which is why onScroll
		// subtracts an extra one.
		listView.addFooterView(mFooterView);
		listView.setOnScrollListener(new PauseOnScrollListener(mBitmapLoader,
				false, true, BasePull2RefreshAdapter.this));
		mPullToRefreshListView.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(mContext,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// 更新时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		onFilterChanged();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with 10 rows, getCount() - 1 is 9; first visible 5 and 6 visible items give
		// lastItemIndex 9, so an idle stop loads more. With 0 rows the bound is -1, so any idle
		// stop requests data.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastItemIndex >= getCount() - 1) {
			onRequestData();
			// The footer shows while a page loads; every other scroll state hides it with GONE.
			mFooterView.setVisibility(View.VISIBLE);
		} else {
			mFooterView.setVisibility(View.GONE);
		}
	}

	/**
	 * Stays 0 until the first onScroll call.
	 */
	private int lastItemIndex;// 当前ListView中最后一个Item的索引

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 计算最后可见条目的索引
		lastItemIndex = firstVisibleItem + visibleItemCount - 1
				- 1;// 减1是减去listView最后的一个FootView
	}

	public void onRefreshComplete() {
		mPullToRefreshListView.onRefreshComplete();
	}

	public void setFootBarVisibility(int visable) {
		mFooterView.setVisibility(visable);
	}

	/**
	 * Ends the pull-to-refresh animation and hides the footer with INVISIBLE, which keeps its
	 * space in the layout, unlike GONE.
	 */
	public void SetLoadComplete() {
		onRefreshComplete();
		setFootBarVisibility(View.INVISIBLE);
	}


	/**
	 * Returns the subclass's backing collection so callers can fill it.
	 */
	public abstract Object getDataHandler();

	public abstract void clearData();

	public abstract void setLoadingProgressBarVisibility(int visibility);

	


	/**
	 * Image-load callback that shows the given view, such as a progress bar, while an image loads
	 * and hides it on completion or failure. On failure it does not call super; it sets the
	 * supplied failure drawable on the ImageView itself.
	 */
	public static class MyDefaultBitmapLoadCallBack<T extends View> extends
			DefaultBitmapLoadCallBack<ImageView> {

		T holder;

		public MyDefaultBitmapLoadCallBack(T holder) {
			super();
			this.holder = holder;
		}

		@Override
		public void onLoadStarted(ImageView container, String uri,
				BitmapDisplayConfig config) {
			super.onLoadStarted(container, uri, config);
			holder.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			super.onLoadCompleted(container, uri, bitmap, config, from);
			holder.setVisibility(View.GONE);
		}

		@Override
		public void onLoadFailed(ImageView container, String uri,
				Drawable drawable) {
			holder.setVisibility(View.GONE);
			container.setImageDrawable(drawable);
		}

	}
}
