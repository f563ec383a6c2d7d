/*
 * Calls HouseIMPL and UserIMPL directly against the local WebService and checks what comes back.
 * The cases are paged and filtered house lists, one house's detail, the visit record, favourites,
 * and a request that goes through JSON and back. Each test first waits for the application's
 * start-up to set cityUrl.
 */
package com.fendafen.android.hlw.bll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendafen.android.hlw.ServerRunner;
import com.fendafen.android.hlw.bll.impl.HouseIMPL;
import com.fendafen.android.hlw.bll.impl.UserIMPL;
import com.fendafen.android.hlw.dataprocessor.HouseListRequestParam;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.filter.HouseFilter;
import com.fendafen.android.hlw.view.MyApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Houses, their details and favourites through the app's IMPLs against the stand-in WebService. */
@RunWith(ServerRunner.class)
public class HouseDataTest {
	/**
	 * Waits up to 200 × 50 ms, about 10 s, for the start-up task to set MyApplication.cityUrl, so
	 * the calls below run after start-up.
	 */
	@Before
	public void started() throws InterruptedException {
		for (int i = 0; i < 200 && MyApplication.cityUrl.isEmpty(); i++)
			Thread.sleep(50);
	}

	@Test
	public void pagesAreFilteredSortedAndDistinct() {
		HouseFilter f = new HouseFilter();
		f.setRegionId(101); // 古塔区
		f.setMinPrice(50);
		f.setMaxPrice(100);
		f.setSortName("Hireprice");
		f.setSort("desc");
		// Two houses per page, so page 1 holds exactly two and page 2 must add more.
		f.setRequestItemCount(2);
		JsonRequestMod request = new HouseListRequestParam(f, null).getJsonRequest();
		List<HouseMod> houses = new ArrayList<>(new HouseIMPL().GetListHouseMod(request));
		assertEquals(2, houses.size());
		// The same request with page 2; the combined list is then checked for repeats across the
		// pages.
		request.setPage(2);
		houses.addAll(new HouseIMPL().GetListHouseMod(request));
		assertTrue(houses.size() > 2);
		Set<Integer> ids = new HashSet<>();
		for (int i = 0; i < houses.size(); i++) {
			HouseMod h = houses.get(i);
			// Set.add returns false for an id it already holds, so a house that appears on both
			// pages fails here.
			assertTrue(ids.add(h.getId()));
			assertEquals(101, h.getAreaID());
			assertTrue(h.getThePrice() >= 50 && h.getThePrice() <= 100);
			// "Hireprice" with "desc" means each price is no higher than the one before it.
			assertTrue(i == 0 || houses.get(i - 1).getThePrice() >= h.getThePrice());
		}
	}

	@Test
	public void detailCarriesPhotosFeaturesAndPriceHistory() {
		HouseMod h = new HouseIMPL().GetHouseModByID(101, 0);
		assertEquals(101, h.getId());
		assertEquals(3, h.getListImgs().size());
		// The detail's photo paths are full-size ones, without the "Thumb_" prefix.
		assertFalse(h.getListImgs().get(0).contains("Thumb_"));
		assertEquals("满五唯一", h.getFeature().get(0).getFeatureName());
		assertEquals("#FFF1E0", h.getFeature().get(0).getBackColor());
		assertFalse(h.getMoonList().isEmpty());
		// There is one average price for each month entry.
		assertEquals(h.getMoonList().size(), h.getPriceAvg().size());
	}

	@Test
	public void aVisitIsRecordedAndSaidSo() {
		HouseIMPL houses = new HouseIMPL();
		HouseMod h = houses.GetHouseModByID(103, 0);
		// The same house is recorded twice, first with type 0 and then with type 1, and both calls
		// must report success.
		assertTrue(houses.addHouseByHistoryType(h, 0)); // saved
		assertTrue(houses.addHouseByHistoryType(h, 1)); // updated
	}

	@Test
	public void favouritesAreSetListedAndDeleted() {
		// RegUser returns the new user's id, which then owns the favourites.
		int user = new UserIMPL().RegUser("13600004444", "pw1", "赵六");
		HouseIMPL houses = new HouseIMPL();
		assertTrue(houses.SetUserHouse(user, 152, 1));
		List<HouseMod> fav = houses.GetUserHouse(user);
		assertEquals(1, fav.size());
		assertEquals(152, fav.get(0).getId());
		assertEquals(1, fav.get(0).getHouseType());
		// The argument order here is house, user, type, unlike SetUserHouse, which takes user,
		// house, type.
		assertTrue(houses.DelUserHouse(152, user, 1));
		assertTrue(houses.GetUserHouse(user).isEmpty());
	}

	@Test
	public void requestRoundTripsThroughJson() {
		HouseFilter f = new HouseFilter();
		f.setFilterType(1);
		f.setRequestItemCount(5);
		f.setRegionId(102); // 凌河区
		f.setBusinessStrictId(21);
		f.setMinPrice(1000);
		f.setMaxPrice(2000);
		f.setMinArea(50);
		f.setMaxArea(100);
		f.setMinFloor(1);
		f.setMaxFloor(6);
		f.setRoom(2);
		f.setOrentation("南北");
		f.setSortName("mj");
		f.setSort("asc");
		f.setTitle("百股");
		f.setBrokerId(3);
		f.setCommunityId(3);
		HouseListRequestParam param = new HouseListRequestParam(f, null);
		// The request is turned into JSON and read back with Gson. getHouseFilterByJson must
		// rebuild a filter with the same JSON as the original, so every field set above has to
		// survive the round trip.
		String json = new Gson().toJson(param.getJsonRequest());
		JsonRequestMod back = new Gson().fromJson(json, JsonRequestMod.class);
		assertEquals(new Gson().toJson(f), new Gson().toJson(param.getHouseFilterByJson(back)));
		List<HouseMod> houses = new HouseIMPL().GetListHouseMod(back);
		// With all these filters, exactly one house on the server matches, id 156.
		assertEquals(1, houses.size());
		assertEquals(156, houses.get(0).getId());
	}
}
