package com.fendafen.android.hlw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.TestServer;
import com.fendafen.android.hlw.entity.HouseMod;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HouseListTest {
	static {
		TestServer.start();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	@Before
	public void appStarted() throws InterruptedException {
		waitFor(() -> MyApplication.SQList_QuID != null);
	}

	static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.lv_houses)).getRefreshableView();
	}

	static int count(Activity a) {
		return list(a).getAdapter().getCount() - 1; // less the footer
	}

	static HouseMod item(Activity a, int i) {
		return (HouseMod) list(a).getAdapter().getItem(i);
	}

	@Test
	public void regionChosenInTheDialogNarrowsTheList() throws InterruptedException {
		Activity a = Robolectric.buildActivity(SecondHandHouseActivity.class).setup().get();
		waitFor(() -> count(a) == 10);
		a.findViewById(R.id.ll_filter_1).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		ListView regions = d.findViewById(R.id.lv_region);
		shadowOf(regions).performItemClick(2); // 凌河区
		shadowOf((ListView) d.findViewById(R.id.lv_district)).performItemClick(1); // 百股
		waitFor(() -> count(a) == 2);
		assertEquals("凌河区百股", ((TextView) a.findViewById(R.id.tv_filter_1)).getText().toString());
		assertEquals("百股新城三居满五", item(a, 1).getTitle());
		shadowOf(list(a)).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SecondHandHouseDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(108, next.getIntExtra("HouseModId", 0));
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageAndPullingDownReloads() throws InterruptedException {
		Activity a = Robolectric.buildActivity(SecondHandHouseActivity.class).setup().get();
		waitFor(() -> count(a) == 10);
		ListView l = list(a);
		l.setSelection(l.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView.OnScrollListener s = ReflectionHelpers.getField(l, "mOnScrollListener");
		s.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> count(a) == 14); // 14 houses for sale in the seed city
		assertEquals(114, item(a, 13).getId());
		l.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		View p = a.findViewById(R.id.lv_houses);
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } })
			p.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
		waitFor(() -> count(a) == 10);
	}
}
