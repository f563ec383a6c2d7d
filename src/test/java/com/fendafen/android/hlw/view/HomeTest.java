/*
 * Starts MainActivity with its tab host and checks the home tab: four tabs, the located city, the
 * server's three ads in the slider, and that tapping a slide opens its house. It also picks the
 * second city through the city menu, then checks after a pause and resume that the ads are
 * reloaded for that city. Finally it checks the application's start-up loading: after a restart
 * the located city wins over the saved choice, and districts still load when the location has no
 * city. The @Before method keeps the activity controller and the home activity in fields and waits
 * for the ads and both cities before each test.
 */
package com.fendafen.android.hlw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.ServerRunner;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start on the home tab with the server's ads, and the city picker. */
@RunWith(ServerRunner.class)
public class HomeTest {
	/**
	 * The controller is kept so a test can pause and resume the main activity.
	 */
	ActivityController<MainActivity> main;
	IndexActivity home;

	/**
	 * Polls up to 100 times, 50 ms apart (about five seconds), running the main looper each round;
	 * the final assert fails the test if the condition never held.
	 */
	static void waitFor(BooleanSupplier ok) throws InterruptedException {
		for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(ok.getAsBoolean());
	}

	/**
	 * Joins the text of every TextView under v, depth first, each followed by "|", so
	 * contains("X|") asks for a text that ends in X.
	 */
	static String texts(View v) {
		String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	@Before
	public void start() throws InterruptedException {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		home = (IndexActivity) main.get().getCurrentActivity();
		// Both the ads and the two cities load asynchronously; the tests need both.
		waitFor(() -> home.mAdvertisementList != null && MyApplication.cityUrl.size() == 2);
	}

	@Test
	public void startsOnTheHomeTabWithTheServersAds() {
		TabHost tabs = main.get().getTabHost();
		assertEquals(4, tabs.getTabWidget().getTabCount());
		assertEquals("INDEX", tabs.getCurrentTabTag());
		assertEquals("锦州市", home.index_location_button.getText().toString());
		assertEquals(3, home.mAdvertisementList.size());
		assertTrue(texts(home.mSlider).contains("好来屋二手房节|"));
		// The slider is moved to position 1 before its first visible child is clicked, which must
		// open house 101.
		home.mSlider.setCurrentPosition(1);
		((ViewGroup) home.mSlider.getChildAt(0)).getChildAt(0).performClick();
		Intent house = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(SecondHandHouseDetailActivity.class.getName(), house.getComponent().getClassName());
		assertEquals(101, house.getIntExtra("HouseModId", 0));
	}

	@Test
	public void choosingTheSecondCityReloadsTheAds() throws InterruptedException {
		home.index_location_button.performClick();
		Intent pick = shadowOf(main.get()).getNextStartedActivity();
		HouseUserCustom_Menu menu = Robolectric.buildActivity(HouseUserCustom_Menu.class, pick).setup().get();
		ListView cities = menu.findViewById(R.id.listCustomHouseMenu);
		// The city menu holds three rows, with 葫芦岛市 at position 2.
		assertEquals(3, cities.getCount());
		assertEquals("葫芦岛市", ((Map<?, ?>) cities.getItemAtPosition(2)).get("title"));
		// Choosing a city must finish the menu.
		shadowOf(cities).performItemClick(2);
		assertTrue(menu.isFinishing());
		// The ads are cleared so the following wait can only pass on a reload.
		home.mAdvertisementList = null;
		// Pausing and resuming the main activity is what makes the home tab load again for the new
		// city.
		main.pause().resume();
		waitFor(() -> home.mAdvertisementList != null);
		assertEquals("葫芦岛市", home.index_location_button.getText().toString());
		assertTrue(texts(home.mSlider).contains("葫芦岛好来屋开业|"));
		// a restart in 锦州市: the saved 葫芦岛市 gives way to the located city, and the districts are that city's
		MyApplication.lstQu = null;
		// Runs the application's start-up again with the districts cleared, then waits for them to
		// reload.
		MyApplication.app.onCreate();
		waitFor(() -> MyApplication.lstQu != null);
		assertEquals("锦州市", MyApplication.cityUrl.get(MyApplication.SelectCity)[0]);
		assertEquals("古塔区", MyApplication.lstQu.get(0).getQuName());
	}

	@Test
	public void aLocationWithoutACityStillLoadsTheDistricts() {
		String located = MyApplication.cityName;
		MyApplication.cityName = null; // the fix came without a resolved city
		MyApplication.lstQu = null;
		try {
			// The background work runs directly on the test thread, so lstQu is set when the call
			// returns; the finally restores cityName for the other tests.
			MyApplication.app.new WebServiceThread().doInBackground();
		} finally {
			MyApplication.cityName = located;
		}
		assertEquals("古塔区", MyApplication.lstQu.get(0).getQuName());
	}
}
