/*
 * Fetches houses similar to the request object's criteria in the background. On the UI thread it
 * replaces the adapter's list with them. An empty or null result ends loading and calls the
 * listener with null; a non-empty result of fewer than four houses also calls the listener with
 * null.
 */
package com.fendafen.android.hlw.task;

import android.os.AsyncTask;

import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.bll.impl.HouseIMPL;
import com.fendafen.android.hlw.dataprocessor.SimilarHouseRequestParam;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.entity.SimilarHouseRequestMod;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.util.List;

public class SimilarHouseRequestTask extends AsyncTask<Void, Void, List<HouseMod>> {

	private volatile SimilarHouseRequestParam mParam;

	private volatile DataListener mListener;

	public SimilarHouseRequestTask(SimilarHouseRequestParam param, DataListener listener) {
		super();

		if (!isCancelled()) {
			mParam = param;
			mListener = listener;
		}
	}

	@Override
	protected List<HouseMod> doInBackground(Void... v) {
		if (isCancelled()) {
			return null;
		}

		SimilarHouseRequestMod p = mParam.getRequestParam();
		HouseIMPL hi = new HouseIMPL();
		// The community ID, area, price, count and type all come from the request object built by
		// the caller.
		List<HouseMod> list = hi.GetSimilarHouse(p.communityId, p.mj, p.hireprice, p.num, p.type);

		return list;
	}

	@Override
	protected void onPostExecute(List<HouseMod> list) {
		if (isCancelled()) {
			return;
		}

		if (list == null || list.size() == 0) {
			mParam.getAdapter().SetLoadComplete();
			LogUtils.e("Can not get similar house info!!!");

			if (mListener != null) {
				mListener.onDataArrived(null);
			}

			return;
		}

		if (mParam.getAdapter() == null || mParam.getAdapter().getDataHandler() == null) {
			return;
		}

		// The list is cleared first, so each run replaces earlier results rather than appending to
		// them.
		List<HouseMod> data = mParam.getDataHandler();
		data.clear();
		for (int i = 0; i < list.size(); i++) {
			data.add(list.get(i));
		}
		mParam.getAdapter().notifyDataSetChanged();
		mParam.getAdapter().SetLoadComplete();

		// For example, 3 houses trigger the listener call, while 4 or more do not.
		if (list.size() < 4 && mListener != null) {
			mListener.onDataArrived(null);
		}
	}

}
