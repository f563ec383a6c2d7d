/*
 * Fetches one house by two execute arguments and delivers it, possibly null, to the listener on
 * the UI thread unless cancelled.
 */
package com.fendafen.android.hlw.task;

import android.os.AsyncTask;

import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.bll.impl.HouseIMPL;
import com.fendafen.android.hlw.entity.HouseMod;

public class HouseDataRequestTask extends AsyncTask<Integer, Void, HouseMod> {
	volatile DataListener mListener;

	public HouseDataRequestTask(DataListener listener) {
		super();

		mListener = listener;
	}

	@Override
	protected HouseMod doInBackground(Integer... param) {
		HouseMod data = null;

		if (isCancelled()) {
			return data;
		}

		// 获取房源
		HouseIMPL ih = new HouseIMPL();
		// Both param[0] and param[1] must be supplied.
		data = ih.GetHouseModByID(param[0], param[1]);

		return data;
	}

	@Override
	protected void onPostExecute(HouseMod v) {
		if (isCancelled()) {
			return;
		}

		// New data arrived
		if (mListener != null) {
			mListener.onDataArrived(v);
		}
	}
}
