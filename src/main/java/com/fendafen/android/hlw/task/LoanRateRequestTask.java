/*
 * Fetches the loan rate in the background and delivers it, possibly null, to the listener on the
 * UI thread unless cancelled.
 */
package com.fendafen.android.hlw.task;

import android.os.AsyncTask;

import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.bll.impl.LoanRateIMPL;
import com.fendafen.android.hlw.entity.LoanRateMod;

public class LoanRateRequestTask extends AsyncTask<Void, Void, LoanRateMod> {

	volatile DataListener mListener;

	public LoanRateRequestTask(DataListener listener) {
		super();
		if (isCancelled()) {
			return;
		}

		mListener = listener;
	}

	@Override
	protected LoanRateMod doInBackground(Void... v) {
		if (isCancelled()) {
			return null;
		}

		LoanRateIMPL ir = new LoanRateIMPL();
		return ir.GetLoanRate();
	}

	@Override
	protected void onPostExecute(LoanRateMod v) {
		if (isCancelled()) {
			return;
		}

		if (mListener != null) {
			mListener.onDataArrived(v);
		}
	}
}
