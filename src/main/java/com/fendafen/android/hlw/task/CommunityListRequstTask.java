/*
 * Loads one page of communities from the request object's JSON and checks it against the filter
 * before appending it to the adapter's list. A good page advances the page index and ends the
 * refresh. Empty, inconsistent or short pages mark the adapter load complete, so no further pages
 * are requested.
 */
package com.fendafen.android.hlw.task;

import android.os.AsyncTask;

import com.fendafen.android.hlw.bll.impl.CommunityIMPL;
import com.fendafen.android.hlw.dataprocessor.CommunityListRequestParam;
import com.fendafen.android.hlw.entity.CommunityMod;
import com.fendafen.android.hlw.filter.CommunityFilter;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.util.List;

public class CommunityListRequstTask extends AsyncTask<CommunityListRequestParam, List<CommunityMod>, Void> {

	CommunityListRequestParam mParam;

	@Override
	protected Void doInBackground(CommunityListRequestParam... param) {
		if (isCancelled()) {
			return null;
		}
		mParam = param[0];

		CommunityIMPL ic = new CommunityIMPL();
		publishProgress(ic.getAllList(mParam.getJsonRequest()));

		return null;
	}

	@Override
	protected void onProgressUpdate(List<CommunityMod>... data) {
		if (isCancelled()) {
			return;
		}

		if (mParam.getAdapter() == null || mParam.getAdapter().getDataHandler() == null) {
			return;
		}

		try {
			List<CommunityMod> list = (List<CommunityMod>) mParam.getAdapter().getDataHandler();

			int itemCount = data[0].size();

			// An empty page ends paging without advancing the page index.
			if (itemCount == 0) {
				mParam.getAdapter().SetLoadComplete();
				return;
			}

			// A page that doesn't match the current filter is dropped and paging stops, so results
			// from a different filter are never mixed into the list.
			if (!IsValidate(data[0])) {
				mParam.getAdapter().SetLoadComplete();
				LogUtils.d("Bad data!");
				return;
			}

			for (int i = 0; i < itemCount; i++) {
				list.add(data[0].get(i));
			}

			// The page index advances only after a page is appended.
			mParam.getFilter().setPageIndex(mParam.getFilter().getPageIndex() + 1);
			mParam.getAdapter().notifyDataSetChanged();
			mParam.getAdapter().onRefreshComplete();

			// For example, with 20 requested, 15 received is taken as the last page.
			if (itemCount < mParam.getFilter().getRequestItemCount()) {
				mParam.getAdapter().SetLoadComplete();
			}
		} catch (Exception e) {
			LogUtils.e("GetCommunityListTask # Error, " + e.getMessage());
			mParam.getAdapter().SetLoadComplete();
		}
	}

	@Override
	protected void onPostExecute(Void param) {
		if (isCancelled()) {
			return;
		}

	}

	/**
	 * Whether the require and returned data are in accordance with each other.
	 * 
	 * @param list
	 *            data list returned by server
	 * @return true if data are valid
	 */
	private boolean IsValidate(List<CommunityMod> list) {
		// Only the first item, plus the second for order, is checked, so this is a spot check
		// rather than a full validation.
		CommunityFilter f = mParam.getFilter();
		// Area check
		CommunityMod item = list.get(0);
		// A region ID of 0 means no region filter. The business-district ID is compared only when
		// a region is also set.
		if (f.getRegionId() != 0 && f.getRegionId() != item.getQuID()) {
			return false;
		}
		if (f.getRegionId() != 0 && f.getBusinessStrictId() != 0 && f.getBusinessStrictId() != item.getSqID()) {
			return false;
		}

		// The price rule applies only when min+max > 0, and a max of 0 means no upper bound. For
		// example, with min 10000 and max 0, a unit price of 8000 is rejected and 12000 is kept.
		if ((f.getMaxPrice() < item.getSellUnitPrice() && f.getMaxPrice() > 0 || f.getMinPrice() > item.getSellUnitPrice()) && f.getMaxPrice() + f.getMinPrice() > 0) {
			return false;
		}

		// The order of sort
		if (list.size() >= 2) {
			// The sort direction is verified by comparing the first two items; sort names other
			// than the two unit-price ones skip this check.
			CommunityMod compare = list.get(1);

			if (f.getSortName().equals("单价由低到高") && item.getSellUnitPrice() > compare.getSellUnitPrice()) {
				return false;
			} else if (f.getSortName().equals("单价由高到低") && item.getSellUnitPrice() < compare.getSellUnitPrice()) {
				return false;
			}
		}

		return true;
	}
}
