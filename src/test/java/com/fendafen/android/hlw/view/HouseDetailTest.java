/*
 * Opens the sale and rental detail screens for seed houses and checks what they show and start.
 * open builds a screen from an intent and waits until the house code is filled in, which marks the
 * house as loaded. The sale test covers the history entry, the calculator intent with the total
 * price, and the photo browser started at a given position. The rental test covers the favourite
 * star: logged out it opens login; logged in it first ignores a click made before the house has
 * loaded, then sets and clears the favourite on the server. Before each test, the start-up wait of
 * HouseListTest runs.
 */
package com.fendafen.android.hlw.view;

import static com.fendafen.android.hlw.view.HouseListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.ServerRunner;
import com.fendafen.android.hlw.bll.impl.HouseIMPL;
import com.fendafen.android.hlw.bll.impl.UserIMPL;
import com.fendafen.android.hlw.calculator.Calculator;

import java.util.concurrent.CountDownLatch;

import hlw.daimajia.slider.library.SliderLayout;
import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(ServerRunner.class)
public class HouseDetailTest {

	@Before
	public void appStarted() throws InterruptedException {
		// Waits for the application's start-up task the same way as HouseListTest.
		new HouseListTest().appStarted();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static Activity open(Class<? extends Activity> screen, Intent intent) throws InterruptedException {
		Activity a = Robolectric.buildActivity(screen, intent).setup().get();
		// The house code is filled in only when the house has loaded, so it marks that the screen
		// is ready.
		waitFor(() -> text(a, R.id.tv_house_code).length() > 0); // the house came
		return a;
	}

	@Test
	public void aSeedHouseShowsItsDetailAndPhotos() throws InterruptedException {
		// opened as after a QR scan (IndexActivity), so the visit goes to the scan history
		Activity a = open(SecondHandHouseDetailActivity.class, new Intent().putExtra("HouseModId", 101).putExtra("HistoryType", 1));
		// The title, price, down payment and layout are checked together as one string.
		assertEquals("凯旋城南北通透三居 95.0 28.5万 3室2厅2卫", text(a, R.id.tv_house_title) + " " + text(a, R.id.tv_sold_price) + " "
				+ text(a, R.id.tv_down_payment) + " " + text(a, R.id.tv_house_type));
		assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_feature)).getChildCount()); // 满五唯一, 南北通透
		assertEquals("小区历史成交均价", text(a, R.id.tv_price_history_title));
		assertEquals("王磊", text(a, R.id.tv_broker_name));
		assertTrue(text(a, R.id.tv_description).length() > 0);
		waitFor(() -> ((PullToRefreshListView) a.findViewById(R.id.lv_similar)).getRefreshableView().getCount() == 6); // 4, the header and the footer
		// Opening with HistoryType 1 must put house 101 first in that history list.
		assertEquals(101, new HouseIMPL().GetHouseListByHistoryType(1).get(0).getId());

		a.findViewById(R.id.btn_calc).performClick();
		Intent calc = shadowOf(a).getNextStartedActivity();
		assertEquals(Calculator.class.getName(), calc.getComponent().getClassName());
		// The sold price shown as 95 (in 万) goes to the calculator as 950000.0 yuan.
		assertEquals(950000.0, calc.getDoubleExtra("TotalPrice", 0), 0);

		((ViewGroup) ((ViewGroup) a.findViewById(R.id.slider)).getChildAt(0)).getChildAt(0).performClick();
		Intent photos = shadowOf(a).getNextStartedActivity();
		assertEquals(3, photos.getStringArrayExtra("ImageList").length);
		// The browser must open on the photo given by CurrentPosition.
		Activity b = Robolectric.buildActivity(ImageBrowser.class, photos.putExtra("CurrentPosition", 2)).setup().get();
		SliderLayout slider = b.findViewById(R.id.slider);
		assertEquals(2, slider.getCurrentPosition());
		ImageView photo = (ImageView) ((ViewGroup) ((ViewGroup) slider.getChildAt(0)).getChildAt(0)).getChildAt(0);
		waitFor(() -> photo.getDrawable() != null);
	}

	@Test
	public void theStarNeedsALoginThenSetsAndDeletesTheFavourite() throws InterruptedException {
		// With no user, the star has to send the user to login.
		MyApplication.userMod = null;
		Activity a = open(RentalHouseDetailActivity.class, new Intent().putExtra("HouseModId", 151));
		a.findViewById(R.id.iv_rental_fav).performClick();
		assertEquals(UserLoginReg.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		UserIMPL users = new UserIMPL();
		// Registers the number, or logs in if the registration fails, for example on a later run;
		// the next line relies on userMod being set.
		assertTrue(users.RegUser("13912340010", "secret", "李四") > 0 || users.UserLogin("13912340010", "secret") > 0);
		int uid = MyApplication.userMod.getId();
		CountDownLatch held = new CountDownLatch(1); // the house's request waits behind this
		// The blocking runnable occupies the serial executor, so house 152's load waits behind it.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				held.await();
			} catch (InterruptedException e) {
			}
		});
		Activity early = Robolectric.buildActivity(RentalHouseDetailActivity.class, new Intent().putExtra("HouseModId", 152)).setup().get();
		try {
			// Clicking the star before the house has loaded must start nothing; the finally
			// releases the executor even if the click throws, so later tasks can run.
			early.findViewById(R.id.iv_rental_fav).performClick(); // before the house came: nothing to favour yet
		} finally {
			held.countDown();
		}
		assertNull(shadowOf(early).getNextStartedActivity());
		a.findViewById(R.id.iv_rental_fav).performClick();
		// Adding the favourite goes through the server, so the local state is polled.
		waitFor(() -> MyApplication.isUserHouse(151, 1));
		assertEquals(151, new HouseIMPL().GetUserHouse(uid).get(0).getId());
		// The star must switch to the selected drawable.
		assertEquals(R.drawable.detail_icon_fav_selected, shadowOf(((ImageView) a.findViewById(R.id.iv_rental_fav)).getDrawable()).getCreatedFromResId());
		// A second click deletes the favourite both locally and on the server.
		a.findViewById(R.id.iv_rental_fav).performClick();
		waitFor(() -> !MyApplication.isUserHouse(151, 1));
		assertTrue(new HouseIMPL().GetUserHouse(uid).isEmpty());
	}
}
