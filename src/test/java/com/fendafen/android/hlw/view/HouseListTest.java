/*
 * Drives the sale and rental house lists on their pull-to-refresh ListView: the region dialog, the
 * keyword search, loading the next page at the end, the pull-down reload, and the price, area and
 * sort dialogs. The helpers read the inner ListView and correct for its header and footer, so
 * count and item see houses only. Before each test, appStarted blocks until the application's
 * start-up AsyncTask has finished. The waitFor here is used by other tests too; it idles the main
 * looper once more before its last check, so results posted at the last moment are delivered.
 */
package com.fendafen.android.hlw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.ServerRunner;
import com.fendafen.android.hlw.dataprocessor.HouseListRequestParam;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.entity.JsonRequestMod;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(ServerRunner.class)
public class HouseListTest {

	/**
	 * Polls up to 100 times, 50 ms apart, running the main looper each round.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	/** Lets the application's start-up task finish: AsyncTasks run one after another. */
	@Before
	public void appStarted() throws InterruptedException {
		// The queued countDown runs only after every task queued earlier, including the start-up
		// task, has left the serial executor; the final idle then delivers their results on the
		// main thread.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.lv_houses)).getRefreshableView();
	}

	static int count(Activity a) {
		return list(a).getAdapter().getCount() - 2; // less the header and the footer
	}

	/**
	 * Position 0 is the header, so item 0 is the first house.
	 */
	static HouseMod item(Activity a, int i) {
		return (HouseMod) list(a).getAdapter().getItem(i + 1);
	}

	@Test
	public void regionChosenInTheDialogNarrowsTheList() throws InterruptedException {
		Activity a = Robolectric.buildActivity(SecondHandHouseActivity.class).setup().get();
		// The first page holds ten houses.
		waitFor(() -> count(a) == 10);
		Dialog d = open(a, R.id.ll_filter_1);
		shadowOf((ListView) d.findViewById(R.id.lv_region)).performItemClick(2); // 凌河区
		shadowOf((ListView) d.findViewById(R.id.lv_district)).performItemClick(1); // 百股
		waitFor(() -> count(a) == 2);
		// The filter label joins the region and district names.
		assertEquals("凌河区百股", ((TextView) a.findViewById(R.id.tv_filter_1)).getText().toString());
		assertEquals("百股新城三居满五", item(a, 1).getTitle());
		Dialog d2 = open(a, R.id.ll_filter_1);
		shadowOf((ListView) d2.findViewById(R.id.lv_region)).performItemClick(1); // 古塔区
		shadowOf((ListView) d2.findViewById(R.id.lv_district)).performItemClick(0); // 不限: all its business areas
		waitFor(() -> count(a) == 6);
		shadowOf(list(a)).performItemClick(2); // the second house
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SecondHandHouseDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(102, next.getIntExtra("HouseModId", 0));
		shadowOf((ListView) open(a, R.id.ll_filter_1).findViewById(R.id.lv_region)).performItemClick(0); // 不限: every region
		waitFor(() -> count(a) == 10);
		((EditText) a.findViewById(R.id.et_search)).setText("百股"); // the keyword search, with no view focused
		a.findViewById(R.id.iv_search).performClick();
		waitFor(() -> count(a) == 2);
	}

	@Test
	public void rentalKeywordSearchWithNothingFocused() throws InterruptedException {
		Activity a = Robolectric.buildActivity(RentalHouseActivity.class).setup().get();
		waitFor(() -> count(a) == 10);
		((EditText) a.findViewById(R.id.et_search)).setText("百股");
		a.findViewById(R.id.iv_search).performClick();
		waitFor(() -> count(a) == 2);
	}

	/**
	 * Selecting and then idling lays the list out, so the chosen row is really on screen.
	 */
	static void show(ListView l, int position) {
		l.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageAndPullingDownReloads() throws InterruptedException {
		Activity a = Robolectric.buildActivity(SecondHandHouseActivity.class).setup().get();
		waitFor(() -> count(a) == 10);
		ListView l = list(a);
		show(l, l.getCount() - 1); // the end
		// The list's private scroll listener is called directly with an idle state while the last
		// row shows; this must fetch the second page.
		AbsListView.OnScrollListener s = ReflectionHelpers.getField(l, "mOnScrollListener");
		s.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> count(a) == 14); // 14 houses for sale in the seed city
		// The last of the 14 houses has id 114.
		assertEquals(114, item(a, 13).getId());
		show(l, 1); // back to the first house
		View p = a.findViewById(R.id.lv_houses);
		long t = SystemClock.uptimeMillis();
		// A synthetic drag from y 10 down to 400 at x 50, with the list at its top, pulls to
		// refresh; the reload leaves only the first page of ten.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } })
			p.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		waitFor(() -> count(a) == 10);
	}

	/**
	 * Returns the dialog the filter tab just opened.
	 */
	static Dialog open(Activity a, int filter) {
		a.findViewById(filter).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Types a custom minimum and maximum and confirms them.
	 */
	static void custom(Activity a, int filter, String min, String max) {
		Dialog d = open(a, filter);
		((EditText) d.findViewById(R.id.et_min)).setText(min);
		((EditText) d.findViewById(R.id.et_max)).setText(max);
		d.findViewById(R.id.btn_sure).performClick();
	}

	/**
	 * Clicks a preset row in the filter dialog's list.
	 */
	static void choose(Activity a, int filter, int row) {
		shadowOf((ListView) open(a, filter).findViewById(R.id.lv_listview)).performItemClick(row);
	}

	@Test
	public void theDialogsChoicesMakeTheRequest() throws InterruptedException {
		Activity a = Robolectric.buildActivity(SecondHandHouseActivity.class).setup().get();
		waitFor(() -> count(a) == 10);
		custom(a, R.id.ll_filter_2, ".", ""); // a lone dot is no number: no bound
		assertEquals("总价", ((TextView) a.findViewById(R.id.tv_filter_2)).getText().toString());
		custom(a, R.id.ll_filter_2, "80", "60"); // min above max: sent as typed, nothing matches
		waitFor(() -> a.findViewById(R.id.ll_loading).getVisibility() == View.INVISIBLE); // the answer came
		assertEquals(0, count(a));
		custom(a, R.id.ll_filter_2, "100", ""); // an empty max: no upper bound
		waitFor(() -> count(a) == 2); // 103 and 109
		choose(a, R.id.ll_filter_3, 7); // 150 - 200平米
		waitFor(() -> count(a) == 2);
		choose(a, R.id.ll_filter_4, 2); // 面积由大到小
		// Rebuilds the request from the activity's private mFilter, to check the exact bounds and
		// sort sent. An empty maximum shows here as 0.0, and the area sort as mj desc.
		JsonRequestMod r = new HouseListRequestParam(ReflectionHelpers.getField(a, "mFilter"), null).getJsonRequest();
		assertEquals("100.0 0.0 150.0 200.0 mj desc", r.getMinPrice() + " " + r.getMaxPrice() + " " + r.getMinArea() + " "
				+ r.getMaxArea() + " " + r.getSortName() + " " + r.getSort());
		// Sorting by area, largest first, puts 109 before 103.
		waitFor(() -> count(a) == 2 && item(a, 0).getId() == 109);
		assertEquals(103, item(a, 1).getId());
		assertEquals("150 - 200平米", ((TextView) a.findViewById(R.id.tv_filter_3)).getText().toString());
	}
}
