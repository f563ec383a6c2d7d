/*
 * Tests walk the search form HouseUserCustom, its option picker HouseUserCustom_Menu and the
 * HouseHistory lists (subscriptions, favourites, browse and scan history) the way a user would.
 * Each next screen is built from the intent the previous one started, and picker results are
 * handed back with receiveResult. Asynchronous loads are awaited with this class's own waitFor.
 * Tests that need an account first register a fresh user with UserIMPL.RegUser.
 */
package com.fendafen.android.hlw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.ServerRunner;
import com.fendafen.android.hlw.bll.impl.Filter_WebIMPL;
import com.fendafen.android.hlw.bll.impl.HouseIMPL;
import com.fendafen.android.hlw.bll.impl.UserIMPL;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.filter.HouseFilter;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The search form, the subscriptions and my houses, against the stand-in WebService. */
@RunWith(ServerRunner.class)
public class SearchTest {
	/**
	 * Polls up to 200 times, about ten seconds in all; each round runs pending main-looper tasks
	 * and sleeps 50 ms so background work can progress. A condition that is already true returns
	 * at once, and the final assertTrue turns a timeout into a failure.
	 */
	static void waitFor(BooleanSupplier ok) throws InterruptedException {
		for (int i = 0; i < 200 && !ok.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(ok.getAsBoolean());
	}

	@Before
	public void started() throws InterruptedException {
		waitFor(() -> !MyApplication.cityUrl.isEmpty());
	}

	/** Taps a criteria row of the form and the option titled title in the picker it opens. */
	static void pick(Activity form, int row, String title) throws InterruptedException {
		form.findViewById(row).performClick();
		Intent i = shadowOf(form).getNextStartedActivity();
		HouseUserCustom_Menu menu = Robolectric.buildActivity(HouseUserCustom_Menu.class, i).setup().get();
		ListView l = menu.findViewById(R.id.listCustomHouseMenu);
		// The picker's options arrive asynchronously.
		waitFor(() -> l.getAdapter() != null);
		// Options are Maps keyed by "title", and every option whose title matches is clicked. If
		// none matches, nothing is clicked and the picker's result stays as it was.
		for (int p = 0; p < l.getAdapter().getCount(); p++)
			if (title.equals(((Map<?, ?>) l.getAdapter().getItem(p)).get("title")))
				l.performItemClick(null, p, 0);
		// Hands the picker's result to the form as though the picker had returned.
		shadowOf(form).receiveResult(i, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
	}

	static List<Integer> ids(ListAdapter a) {
		List<Integer> l = new ArrayList<>();
		// Each non-null item is cast to HouseMod, and the ids keep the adapter's order, so results
		// compare position by position with an expected list.
		for (int p = 0; p < a.getCount(); p++)
			if (a.getItem(p) != null) // not the footer
				l.add(((HouseMod) a.getItem(p)).getId());
		return l;
	}

	/** The search form, opened from the home page's search box. */
	static HouseUserCustom homeSearchForm() {
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		index.findViewById(R.id.et_search).performClick();
		return Robolectric.buildActivity(HouseUserCustom.class, shadowOf(index).getNextStartedActivity()).setup().get();
	}

	/** Searches with the form's criteria: the houses the list of houses for sale it opens shows. */
	static List<Integer> search(HouseUserCustom form) throws InterruptedException {
		// The button starts SecondHandHouseActivity with the form's criteria. The list is read
		// once it shows at least one house, so a search that finds nothing fails by timeout rather
		// than returning an empty list.
		form.findViewById(R.id.btnUserCustom).performClick();
		Intent i = shadowOf(form).getNextStartedActivity();
		assertEquals(SecondHandHouseActivity.class.getName(), i.getComponent().getClassName());
		SecondHandHouseActivity list = Robolectric.buildActivity(SecondHandHouseActivity.class, i).setup().get();
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_houses)).getRefreshableView();
		waitFor(() -> !ids(lv.getAdapter()).isEmpty());
		return ids(lv.getAdapter());
	}

	@Test
	public void searchFromTheHomeBoxListsTheMatchingHouses() throws Exception {
		HouseUserCustom form = homeSearchForm();
		pick(form, R.id.llCustomRegional, "凌河区");
		pick(form, R.id.llCustomShop, "百股");
		// Changing the district resets the area already picked, so its label goes back to 不限.
		pick(form, R.id.llCustomRegional, "古塔区"); // another district: 百股 is not one of its areas
		assertEquals("不限", form.lblCustomShop.getText().toString());
		pick(form, R.id.llCustomPrice, "80万以上");
		pick(form, R.id.llCustomRoom, "3室");
		assertEquals(Arrays.asList(101, 105), search(form));
	}

	@Test
	public void theHouseAgeListsWhatTheSubscriptionCountCounts() throws Exception {
		HouseUserCustom form = homeSearchForm();
		pick(form, R.id.llCustomHouseYear, "10-15年");
		pick(form, R.id.llCustomOrientation, "南北");
		// The same criteria are built directly, with HouseYear 15 as this test's counterpart of
		// the 10-15年 pick. The count the service returns must equal the number of houses the
		// search lists.
		JsonRequestMod same = new JsonRequestMod();
		same.setHouseYear(15);
		same.setOrentation("南北");
		assertEquals(new HouseIMPL().getHouseCountByFilter(same), search(form).size());
	}

	static View row(ListView l, int p, int child) {
		// Asks the adapter for a new view of row p, with no view to reuse, and returns its child
		// with the given id.
		return l.getAdapter().getView(p, null, l).findViewById(child);
	}

	static String rowText(ListView l, int p) {
		return ((TextView) row(l, p, R.id.txtHouseCount)).getText().toString();
	}

	/** "my subscriptions", opened from Mine */
	static HouseHistory mySubscriptions() throws InterruptedException {
		UserInfoActivity mine = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		mine.findViewById(R.id.llUserCustomHouse).performClick();
		HouseHistory h = Robolectric.buildActivity(HouseHistory.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		ListView l = h.findViewById(R.id.listCustom);
		waitFor(() -> l.getAdapter() != null);
		return h;
	}

	@Test
	public void aSubscriptionIsSavedWithItsCountEditedListedAndDeleted() throws Exception {
		// A newly registered user has no subscriptions yet, which the single-row check below
		// relies on.
		new UserIMPL().RegUser("13600007777", "pw1", "赵六");
		HouseHistory subs = mySubscriptions();
		subs.findViewById(R.id.btnTitle).performClick();
		HouseUserCustom form = Robolectric.buildActivity(HouseUserCustom.class, shadowOf(subs).getNextStartedActivity()).setup().get();
		form.txtCustomHouse.setText("古塔大房");
		pick(form, R.id.llCustomRegional, "古塔区");
		pick(form, R.id.llCustomPrice, "80万以上");
		form.findViewById(R.id.btnUserCustom).performClick();
		// The save finishes the form asynchronously, so the finish is awaited.
		waitFor(form::isFinishing);

		subs = mySubscriptions();
		ListView l = subs.findViewById(R.id.listCustom);
		assertEquals(1, l.getCount());
		assertEquals("古塔大房", ((TextView) row(l, 0, R.id.txtTitle)).getText().toString());
		// The saved criteria, 古塔区 above 80万, match three houses.
		assertEquals("找到了3套房源合适您", rowText(l, 0));

		row(l, 0, R.id.btnEdit).performClick();
		// Runs the tasks the edit click posted before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		form = Robolectric.buildActivity(HouseUserCustom.class, shadowOf(subs).getNextStartedActivity()).setup().get();
		// form is reassigned, so the lambda below needs this effectively final copy.
		HouseUserCustom edit = form;
		// The saved criteria must be loaded into the form before the area and rooms are changed.
		waitFor(() -> edit.lblCustomRegional.getText().toString().equals("古塔区"));
		pick(form, R.id.llCustomShop, "中央大街");
		pick(form, R.id.llCustomRoom, "3室");
		form.findViewById(R.id.btnUserCustom).performClick();
		waitFor(form::isFinishing);

		subs = mySubscriptions();
		ListView l2 = subs.findViewById(R.id.listCustom);
		assertEquals("找到了1套房源合适您", rowText(l2, 0));
		row(l2, 0, R.id.btnScreenHouse).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent i = shadowOf(subs).getNextStartedActivity();
		assertEquals(SecondHandHouseActivity.class.getName(), i.getComponent().getClassName());
		// The list is opened with the saved criteria as a HouseFilter, and the area and room picks
		// are expected as 11 and 3.
		HouseFilter f = (HouseFilter) i.getSerializableExtra("HouseFilter");
		assertEquals(11, f.getBusinessStrictId());
		assertEquals(3, f.getRoom());

		row(l2, 0, R.id.btnDelete).performClick();
		waitFor(() -> l2.getCount() == 0);

		// Five subscriptions added straight through Filter_WebIMPL reach the limit. The title
		// button then shows a toast and starts nothing.
		for (int n = 0; n < 5; n++)
			new Filter_WebIMPL().addFilter(new JsonRequestMod());
		subs = mySubscriptions();
		subs.findViewById(R.id.btnTitle).performClick();
		assertEquals("只能添加5条定制", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(subs).getNextStartedActivity());
	}

	@Test
	public void theFavouritesListWhatTheUserStarred() throws Exception {
		new UserIMPL().RegUser("13500005555", "pw1", "孙七");
		SecondHandHouseDetailActivity d = Robolectric.buildActivity(SecondHandHouseDetailActivity.class,
				new Intent().putExtra("HouseModId", 103)).setup().get();
		waitFor(() -> d.mHouseMod != null);
		d.findViewById(R.id.iv_second_fav).performClick();
		// Waits until MyApplication.isUserHouse(103, 0) reports the star as recorded.
		waitFor(() -> MyApplication.isUserHouse(103, 0));
		UserInfoActivity mine = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		mine.findViewById(R.id.llUserHouse).performClick();
		HouseHistory h = Robolectric.buildActivity(HouseHistory.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		ListView lv = ((PullToRefreshListView) h.findViewById(R.id.lv_houses_history)).getRefreshableView();
		waitFor(() -> lv.getAdapter() != null && !ids(lv.getAdapter()).isEmpty()); // the adapter comes with the user's houses
		assertEquals(Arrays.asList(103), ids(lv.getAdapter()));
		lv.performItemClick(null, 1, 0); // row 0 is the list's header
		assertEquals(103, shadowOf(h).getNextStartedActivity().getIntExtra("HouseModId", 0));
		// as MainActivity's 收藏 tab: the back arrow leaves it in place
		HouseHistory tab = Robolectric.buildActivity(HouseHistory.class, new Intent().putExtra("id", R.id.llUserHouse).putExtra("main", true)).setup().get();
		tab.findViewById(R.id.iv_goback).performClick();
		assertFalse(tab.isFinishing());
	}

	@Test
	public void theBrowseHistoryListsTheOpenedHousesUntilCleared() throws Exception {
		// One house for sale and one for rent are opened first. Both history lists are read
		// straight after setup with no wait, so setup must fill them.
		HouseDetailTest.open(SecondHandHouseDetailActivity.class, new Intent().putExtra("HouseModId", 103));
		HouseDetailTest.open(RentalHouseDetailActivity.class, new Intent().putExtra("HouseModId", 151));
		UserInfoActivity mine = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		mine.findViewById(R.id.llUserHouseHistory).performClick(); // no login needed
		Intent open = shadowOf(mine).getNextStartedActivity();
		HouseHistory h = Robolectric.buildActivity(HouseHistory.class, open).setup().get();
		ListView sale = ((PullToRefreshListView) h.findViewById(R.id.lv_houses_history)).getRefreshableView();
		ListView rent = ((PullToRefreshListView) h.findViewById(R.id.lv_houses_history_rental)).getRefreshableView();
		assertEquals(Arrays.asList(103), ids(sale.getAdapter()));
		assertEquals(Arrays.asList(151), ids(rent.getAdapter()));
		// One tap of the title button empties both lists.
		h.findViewById(R.id.btnTitle).performClick();
		assertTrue(ids(sale.getAdapter()).isEmpty() && ids(rent.getAdapter()).isEmpty());
		Robolectric.buildActivity(HouseHistory.class, open).setup().get().findViewById(R.id.btnTitle).performClick(); // clearing an empty history
	}

	@Test
	public void aScannedHouseIsInTheScanHistoryUntilCleared() throws Exception {
		new UserIMPL().RegUser("13500006666", "pw1", "郑十");
		IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		// The scan leads to the detail of house 104, and opening that detail is what puts it in
		// the scan history read below.
		Intent scanned = ScanStoresTest.scan(index, "http://house-portal.example/HOUSESELL/f_104");
		SecondHandHouseDetailActivity d = Robolectric.buildActivity(SecondHandHouseDetailActivity.class, scanned).setup().get();
		waitFor(() -> d.mHouseMod != null);
		UserInfoActivity mine = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		mine.findViewById(R.id.llUserScreenHistory).performClick();
		Intent open = shadowOf(mine).getNextStartedActivity();
		HouseHistory h = Robolectric.buildActivity(HouseHistory.class, open).setup().get();
		ListView lv = ((PullToRefreshListView) h.findViewById(R.id.lv_houses_history)).getRefreshableView();
		assertEquals(Arrays.asList(104), ids(lv.getAdapter()));
		h.findViewById(R.id.btnTitle).performClick();
		assertTrue(ids(lv.getAdapter()).isEmpty());
		// A new page built from the same intent shows the already cleared, empty history.
		HouseHistory empty = Robolectric.buildActivity(HouseHistory.class, open).setup().get();
		empty.findViewById(R.id.btnTitle).performClick(); // clearing an empty history
	}
}
