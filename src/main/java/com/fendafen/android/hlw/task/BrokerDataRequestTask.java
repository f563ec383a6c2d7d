/*
 * Fetches one broker by the ID given as the first execute argument and passes the result, possibly
 * null, to the listener on the UI thread unless the task was cancelled.
 */
package com.fendafen.android.hlw.task;

import android.os.AsyncTask;

import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.bll.impl.BrokerIMPL;
import com.fendafen.android.hlw.entity.BrokerMod;

public class BrokerDataRequestTask extends AsyncTask<Integer, Void, BrokerMod> {
	volatile DataListener mListener;

	public BrokerDataRequestTask(DataListener listener) {
		super();

		mListener = listener;
	}

	@Override
	protected BrokerMod doInBackground(Integer... param) {
		BrokerMod data = null;

		if (isCancelled()) {
			return data;
		}

		// 获取经纪人
		BrokerIMPL ibroker = new BrokerIMPL();
		// Needs at least one argument; execute() with none throws here on the background thread.
		data = ibroker.GetBrokerByID(param[0]);

		return data;
	}

	@Override
	protected void onPostExecute(BrokerMod v) {
		if (isCancelled()) {
			return;
		}

		// New data arrived
		if (mListener != null) {
			mListener.onDataArrived(v);
		}
	}
}
