/*
 * Loads one page of houses from the request object's JSON and checks its first items against the
 * filter. On the UI thread it appends a valid page, advances the page index and calls the listener
 * with null as a signal. Empty or mismatched pages stop paging. onPostExecute also marks the
 * adapter load complete once the task finishes uncancelled.
 */
package com.fendafen.android.hlw.task;

import android.os.AsyncTask;

import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.bll.HouseInterface;
import com.fendafen.android.hlw.bll.impl.HouseIMPL;
import com.fendafen.android.hlw.dataprocessor.HouseListRequestParam;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.filter.HouseFilter;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.util.List;

public class HouseListRequestTask extends AsyncTask<HouseListRequestParam, List<HouseMod>, Void> {

	HouseListRequestParam mParam;

	volatile DataListener mListener;

	public HouseListRequestTask(DataListener listener) {
		super();
		if (!isCancelled()) {
			mListener = listener;
		}
	}

	@Override
	protected Void doInBackground(HouseListRequestParam... param) {
		if (isCancelled()) {
			return null;
		}

		mParam = param[0];

		HouseInterface hi = new HouseIMPL();
		publishProgress(hi.GetListHouseMod(mParam.getJsonRequest()));

		return null;
	}

	@Override
	protected void onProgressUpdate(List<HouseMod>... data) {
		if (isCancelled()) {
			return;
		}

		if (mParam.getAdapter() == null || mParam.getAdapter().getDataHandler() == null) {
			return;
		}

		try {
			List<HouseMod> list = (List<HouseMod>) mParam.getAdapter().getDataHandler();

			int itemCount = data[0].size();

			// An empty page stops paging and leaves the page index unchanged.
			if (itemCount == 0) {
				// No more data available
				mParam.getAdapter().SetLoadComplete();
				return;
			}

			// A mismatched page is discarded and paging stops.
			if (!IsValidate(data[0])) {
				mParam.getAdapter().SetLoadComplete();
				LogUtils.d("Bad data!");
				return;
			}

			for (int i = 0; i < itemCount; i++) {
				list.add(data[0].get(i));
			}

			mParam.getFilter().setPageIndex(mParam.getFilter().getPageIndex() + 1);
			mParam.getAdapter().notifyDataSetChanged();
			mParam.getAdapter().onRefreshComplete();

			// The listener gets null, a signal that a page was appended rather than the data
			// itself.
			if (mListener != null) {
				mListener.onDataArrived(null);
			}
		} catch (Exception e) {
			LogUtils.e("GetHouseListTask # Error, " + e.getMessage());
			mParam.getAdapter().SetLoadComplete();
		}
	}

	@Override
	protected void onPostExecute(Void param) {
		// Load complete is set after every uncancelled run, whatever the page size.
		if (!isCancelled()) {
			mParam.getAdapter().SetLoadComplete();
		}
	}

	/**
	 * Whether the require and returned data are in accordance with each other.
	 * 
	 * @param list
	 *            data list returned by server
	 * @return true if data are valid
	 */
	private boolean IsValidate(List<HouseMod> list) {
		HouseFilter f = mParam.getFilter();
		// Area check
		HouseMod item = list.get(0);
		// Region 0 means no region filter. The shop/district ID is compared only when a region is
		// set.
		if (f.getRegionId() != 0 && f.getRegionId() != item.getAreaID()) {
			return false;
		}
		if (f.getRegionId() != 0 && f.getBusinessStrictId() != 0 && f.getBusinessStrictId() != item.getShopID()) {
			return false;
		}

		// Area interval check
		if ((f.getMaxArea() < item.getArea() && f.getMaxArea() > 0 || f.getMinArea() > item.getArea()) && f.getMaxArea() + f.getMinArea() > 0) {
			return false;
		}

		// Floor number check
		if (!((f.getMaxFloor() >= item.getFloor() || f.getMaxFloor() <= 0) && f.getMinFloor() <= item.getFloor()) && f.getMaxFloor() + f.getMinFloor() > 0) {
			return false;
		}

		// Price check
		if ((f.getMaxPrice() < item.getThePrice() && f.getMaxPrice() > 0 || f.getMinPrice() > item.getThePrice()) && f.getMaxPrice() + f.getMinPrice() > 0) {
			return false;
		}

		// The order of sort
		if (list.size() >= 2) {
			// The first two items must follow the selected area or total-price direction; other
			// sort names pass.
			HouseMod compare = list.get(1);

			if (f.getSortName().equals("面积由小到大") && item.getArea() > compare.getArea()) {
				return false;
			} else if (f.getSortName().equals("面积由大到小") && item.getArea() < compare.getArea()) {
				return false;
			} else if (f.getSortName().equals("总价由低到高") && item.getThePrice() > compare.getThePrice()) {
				return false;
			} else if (f.getSortName().equals("总价由高到低") && item.getThePrice() < compare.getThePrice()) {
				return false;
			}
		}

		return true;
	}
}
