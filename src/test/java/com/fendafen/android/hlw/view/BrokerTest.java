/*
 * Exercises the broker screens against the test server's seed data. The list tests open
 * BrokerActivity, wait for its four brokers, then pick a district in the filter dialog, search by
 * name, change the sort and open a broker. The detail tests open BrokerDetailActivity for broker 1
 * and follow its hot houses, its rental link and sharing through the intents it starts. Two tests
 * reach into adapters: one reuses a row view to check that a photo does not carry over, the other
 * checks the height the house-list fragment gives its list. Row positions count a header at 0, so
 * getItem(1) is the first broker.
 */
package com.fendafen.android.hlw.view;

import static com.fendafen.android.hlw.view.AccountTest.waitFor;
import static com.fendafen.android.hlw.view.NewHouseCommunityTest.list;
import static com.fendafen.android.hlw.view.NewHouseCommunityTest.rows;
import static com.fendafen.android.hlw.view.NewHouseCommunityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.ServerRunner;
import com.fendafen.android.hlw.adapter.BrokerAdapter;
import com.fendafen.android.hlw.bll.impl.BrokerIMPL;
import com.fendafen.android.hlw.entity.BrokerMod;
import com.fendafen.android.hlw.fragment.BrokerDetailHouseListFragment;
import com.fendafen.android.hlw.filter.HouseFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Brokers: the list with its district filter, name search and grade sort, and a broker's detail. */
@RunWith(ServerRunner.class)
public class BrokerTest {
	/**
	 * Each test waits until the application has loaded MyApplication.SQList_QuID.
	 */
	@Before
	public void appStarted() throws InterruptedException {
		waitFor(() -> MyApplication.SQList_QuID != null);
	}

	@Test
	public void listFiltersByDistrictAndFindsByName() throws InterruptedException {
		BrokerActivity a = Robolectric.setupActivity(BrokerActivity.class);
		ListView l = list(a, R.id.lv_broker);
		// The seed city has four brokers before any filter.
		waitFor(() -> rows(l) == 4);
		a.findViewById(R.id.tv_filter_1).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// In the dialog, a region is picked first and then a district within it; district row 0
		// means no limit within that region.
		shadowOf((ListView) d.findViewById(R.id.lv_region)).performItemClick(1); // 古塔区
		shadowOf((ListView) d.findViewById(R.id.lv_district)).performItemClick(0); // 不限
		waitFor(() -> rows(l) == 2);
		assertEquals("古塔区", text(a, R.id.tv_filter_1));
		// Position 1 is the first broker row, because the header takes position 0.
		assertEquals("王磊", ((BrokerMod) l.getAdapter().getItem(1)).getUserName());
		((EditText) a.findViewById(R.id.et_search_broker)).setText("李娜");
		a.findViewById(R.id.iv_search).performClick();
		// The wait also checks the name, so it passes only once the search result has replaced the
		// district-filtered list.
		waitFor(() -> rows(l) == 1 && ((BrokerMod) l.getAdapter().getItem(1)).getUserName().equals("李娜"));
		shadowOf(l).performItemClick(1);
		// Clicking the first row starts the detail screen with that broker's id as the int extra
		// BrokerId.
		assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("BrokerId", 0));
	}

	@Test
	public void sortTabOrdersByGrade() throws InterruptedException {
		BrokerActivity a = Robolectric.setupActivity(BrokerActivity.class);
		ListView l = list(a, R.id.lv_broker);
		waitFor(() -> rows(l) == 4);
		a.findViewById(R.id.tv_filter_2).performClick();
		ListView sorts = ShadowDialog.getLatestDialog().findViewById(R.id.lv_listview);
		// The sort dialog's third entry orders by grade from high to low.
		assertEquals("等级由高到低", sorts.getItemAtPosition(2));
		shadowOf(sorts).performItemClick(2);
		// After the grade sort, 张伟 is second (position 2) and 刘洋 last (position 4).
		waitFor(() -> rows(l) == 4 && ((BrokerMod) l.getAdapter().getItem(2)).getUserName().equals("张伟"));
		assertEquals("刘洋", ((BrokerMod) l.getAdapter().getItem(4)).getUserName());
		assertEquals("等级由高到低", text(a, R.id.tv_filter_2));
		a.findViewById(R.id.tv_filter_2).performClick();
		// Sort entry 0 restores the default order and puts the tab label back to 排序.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_listview)).performItemClick(0);
		waitFor(() -> rows(l) == 4 && ((BrokerMod) l.getAdapter().getItem(2)).getUserName().equals("李娜"));
		assertEquals("排序", text(a, R.id.tv_filter_2));
	}

	@Test
	public void detailShowsTheBrokerAndHotHousesAndShares() throws InterruptedException {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BrokerDetailActivity.class).putExtra("BrokerId", 1);
		BrokerDetailActivity a = Robolectric.buildActivity(BrokerDetailActivity.class, in).setup().get();
		ListView hot = list(a, R.id.lv_listview);
		// Broker 1 has three hot houses in the seed data; the header fields are checked only after
		// they arrive.
		waitFor(() -> rows(hot) == 3);
		assertEquals("王磊的店铺", text(a, R.id.tv_broker_title));
		assertEquals("13904161001", text(a, R.id.tv_phone));
		assertEquals("6年", text(a, R.id.tv_work_time));
		assertEquals("古塔区中央大街二段20号", text(a, R.id.tv_service_area));
		assertEquals("好来屋古塔店", text(a, R.id.tv_storename));
		// The first hot-house row opens the second-hand detail for house 101.
		shadowOf(hot).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SecondHandHouseDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(101, next.getIntExtra("HouseModId", 0));
		// The rental count opens the rental list with a HouseFilter carrying broker 1's id.
		a.findViewById(R.id.tv_rental_count).performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(RentalHouseActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, ((HouseFilter) next.getSerializableExtra("HouseFilter")).getBrokerId());
		a.findViewById(R.id.btn_share).performClick();
		// Sharing starts a chooser intent, and the share text sits in the intent it wraps under
		// EXTRA_INTENT.
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("经纪人: 王磊"));
	}

	@Test
	public void aRecycledRowOfABrokerWithoutAPhotoShowsNoOtherPhoto() throws InterruptedException {
		BrokerActivity a = Robolectric.setupActivity(BrokerActivity.class);
		ListView l = list(a, R.id.lv_broker);
		waitFor(() -> rows(l) == 4);
		BrokerAdapter adapter = (BrokerAdapter) ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
		// Builds the first broker's row fresh, then waits until its photo has replaced the default
		// drawable.
		View row = adapter.getView(0, null, l);
		ImageView photo = row.findViewById(R.id.iv_broker);
		waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.icon_defult_broker_big); // the photo came
		((BrokerMod) adapter.getItem(1)).setUserImage("/images/none.png");
		// Reusing that row for a broker whose image path is set to a missing file must reset it to
		// the default drawable, not keep the first broker's photo.
		adapter.getView(1, row, l);
		assertEquals(R.drawable.icon_defult_broker_big, shadowOf(photo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void theBrokersHouseListIsAsHighAsTheTabShown() throws InterruptedException {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BrokerDetailActivity.class).putExtra("BrokerId", 1);
		BrokerDetailActivity host = Robolectric.buildActivity(BrokerDetailActivity.class, in).setup().get();
		BrokerDetailHouseListFragment f = new BrokerDetailHouseListFragment();
		// The fragment is added to a running detail activity so that it has a view before Init is
		// called.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		f.Init(new BrokerIMPL().GetBrokerByID(1)); // 3 houses for sale, 2 for rent
		// Reads the fragment's private adapters by field name, so renaming those fields breaks
		// this test.
		BaseAdapter sale = ReflectionHelpers.getField(f, "mSecondHandHouseAdapter"), rent = ReflectionHelpers.getField(f, "mRentalAdapter");
		waitFor(() -> sale.getCount() == 3 && rent.getCount() == 2);
		View list = f.getView().findViewById(R.id.lv_listview);
		// The list height while the sale tab shows three houses.
		int three = list.getLayoutParams().height;
		f.getView().findViewById(R.id.tv_rentalhouse).performClick();
		// The assertion takes the height as n rows plus one per gap between rows. For example,
		// three rows of 100 give 302, so the two rental rows must give (302 − 2) / 3 · 2 + 1 =
		// 201.
		assertEquals((three - 2) / 3 * 2 + 1, list.getLayoutParams().height);
	}
}
