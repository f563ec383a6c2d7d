/*
 * Robolectric tests drive the community list, a community's detail and the new-house showcase
 * through their views, and one test calls CommunityIMPL.getCommunityBySoap on a hand-built
 * SoapObject. Loads are asynchronous, so each check that follows a load polls through
 * AccountTest.waitFor. The intent an activity starts is read from its shadow. It is then either
 * asserted on or used to build the next activity by hand.
 */
package com.fendafen.android.hlw.view;

import static com.fendafen.android.hlw.view.AccountTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.ServerRunner;
import com.fendafen.android.hlw.bll.impl.CommunityIMPL;
import com.fendafen.android.hlw.entity.CommunityMod;
import com.fendafen.android.hlw.filter.HouseFilter;

import hlw.handmark.pulltorefresh.library.PullToRefreshListView;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** New houses and communities: the showcase and its detail, the community list's filters and a community's detail. */
@RunWith(ServerRunner.class)
public class NewHouseCommunityTest {
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The id names the pull-to-refresh wrapper, while the adapter and item clicks belong to the
	 * inner ListView it returns.
	 */
	static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Rows between the list's header and its loading footer. */
	static int rows(ListView l) {
		// Subtracts the header at position 0 and the footer at the end, so data rows sit at
		// positions 1 to n. An adapter count of 8 gives 6 rows, and a count of 2 (header and
		// footer only) gives 0.
		return l.getAdapter().getCount() - 2;
	}

	@Before
	public void appStarted() throws InterruptedException {
		// Before every test, waits until MyApplication.SQList_QuID is non-null.
		waitFor(() -> MyApplication.SQList_QuID != null);
	}

	@Test
	public void communityListFiltersByDistrictAndSortsByUnitPrice() throws InterruptedException {
		CommunityActivity a = Robolectric.setupActivity(CommunityActivity.class);
		ListView l = list(a, R.id.lv_community);
		waitFor(() -> rows(l) == 6);
		a.findViewById(R.id.tv_filter_1).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		shadowOf((ListView) d.findViewById(R.id.lv_region)).performItemClick(2); // 凌河区
		shadowOf((ListView) d.findViewById(R.id.lv_district)).performItemClick(0); // 不限
		// Region plus an unrestricted district narrow the six rows to two, and the first filter's
		// label then shows the chosen region.
		waitFor(() -> rows(l) == 2);
		assertEquals("凌河区", text(a, R.id.tv_filter_1));
		a.findViewById(R.id.tv_filter_3).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_listview)).performItemClick(2); // 单价由高到低
		// Sorting keeps two rows, so waiting on the count alone would pass at once. The first
		// row's name shows that the re-sorted data has arrived.
		waitFor(() -> rows(l) == 2 && ((CommunityMod) l.getAdapter().getItem(1)).getCommunityName().equals("凌河湾"));
		assertEquals("百股新城", ((CommunityMod) l.getAdapter().getItem(2)).getCommunityName());
		// Position 2 is the second data row, 百股新城, and its detail intent carries CommunityId 3,
		// the id the detail test opens.
		shadowOf(l).performItemClick(2);
		assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("CommunityId", 0));
		a.findViewById(R.id.tv_filter_2).performClick();
		d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_min)).setText("7000"); // no maximum: 7000 and up
		// The region filter still applies, so a minimum of 7000 with no maximum leaves one of its
		// two rows.
		d.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> rows(l) == 1 && ((CommunityMod) l.getAdapter().getItem(1)).getCommunityName().equals("凌河湾"));
	}

	@Test
	public void communityDetailShowsFactsChartsSurroundingsAndLinksToItsHouses() throws InterruptedException {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), CommunityDetailActivity.class).putExtra("CommunityId", 3);
		CommunityDetailActivity a = Robolectric.buildActivity(CommunityDetailActivity.class, in).setup().get();
		// The other fields are read right after the name appears, so the same load must have
		// filled them.
		waitFor(() -> text(a, R.id.tv_community_name).equals("百股新城"));
		assertEquals("5750.0", text(a, R.id.tv_sold_price));
		assertEquals("出售房源2套", text(a, R.id.tv_second_hand));
		assertEquals("百股物业", text(a, R.id.tv_property_company));
		assertEquals("[ 凌河区 ]", text(a, R.id.tv_region));
		a.findViewById(R.id.tv_rental_price_history).performClick();
		// The chart container's first child holds its achartengine dataset in the field mDataset,
		// read by reflection. The rental history must have twelve points, and the last one, index
		// 11, must be exactly 2100.0.
		XYMultipleSeriesDataset rent = ReflectionHelpers.getField(((ViewGroup) a.findViewById(R.id.chart)).getChildAt(0), "mDataset");
		assertEquals(12, rent.getSeriesAt(0).getItemCount());
		assertEquals(2100.0, rent.getSeriesAt(0).getY(11), 0);
		a.findViewById(R.id.tv_rental_house).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(RentalHouseActivity.class.getName(), next.getComponent().getClassName());
		// The rental-house link passes a Serializable HouseFilter with filter type 1 and the
		// community's name as its title.
		HouseFilter f = (HouseFilter) next.getSerializableExtra("HouseFilter");
		assertEquals(1, f.getFilterType());
		assertEquals("百股新城", f.getTitle());
		a.findViewById(R.id.tv_second_hand).performClick();
		assertEquals(SecondHandHouseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newHouseShowcaseOpensItsProjectDetail() {
		NewHouseActivity a = Robolectric.setupActivity(NewHouseActivity.class);
		ListView l = list(a, R.id.lv_new_house);
		// Position 2 only raises a toast, while position 1 opens the detail, which is built here
		// from the started intent.
		shadowOf(l).performItemClick(2);
		assertEquals("即将上市，敬请期待", ShadowToast.getTextOfLatestToast());
		shadowOf(l).performItemClick(1);
		NewHouseDetailActivity d = Robolectric.buildActivity(NewHouseDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("泰龙阁", text(d, R.id.tv_new_house_detail_title));
		assertEquals("4200.0元/平米", text(d, R.id.tv_new_house_price));
		assertEquals(7, ((ListView) d.findViewById(R.id.lv_house_type)).getAdapter().getCount());
		assertEquals("[ 太和区 ]", text(d, R.id.tv_region));
		assertEquals("太平街50-1号", text(d, R.id.tv_community));
	}

	@Test
	public void aCurveWithoutMonthsIsLeftOut() {
		SoapObject o = new SoapObject("", "Community") { // a reply with every field empty but the prices of the two curves
			@Override
			public Object getProperty(String name) {
				// Every property other than t28 and t36 reads as an empty string, so the parser
				// gets price lists for both curves but no months. Both curves must then come back
				// null rather than half-built.
				return name.equals("t28") ? "1500,1600" : name.equals("t36") ? "8000,8100" : "";
			}
		};
		CommunityMod c = CommunityIMPL.getCommunityBySoap(o);
		assertNull(c.getCurveDataRental());
		assertNull(c.getCurveDataSell());
	}
}
