/*
 * Fetches one community by the ID given as the first execute argument and delivers it, possibly
 * null, to the listener on the UI thread unless cancelled.
 */
package com.fendafen.android.hlw.task;

import android.os.AsyncTask;

import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.bll.impl.CommunityIMPL;
import com.fendafen.android.hlw.entity.CommunityMod;

public class CommunityDataRequestTask extends AsyncTask<Integer, Void, CommunityMod> {
	volatile DataListener mListener;

	public CommunityDataRequestTask(DataListener listener) {
		super();

		mListener = listener;
	}

	@Override
	protected CommunityMod doInBackground(Integer... param) {
		CommunityMod data = null;

		if (isCancelled()) {
			return data;
		}

		// 获取小区
		CommunityIMPL icom = new CommunityIMPL();
		// Needs at least one execute argument.
		data = icom.getCommunityByID(param[0]);

		return data;
	}

	@Override
	protected void onPostExecute(CommunityMod v) {
		if (isCancelled()) {
			return;
		}

		// New data arrived
		if (mListener != null) {
			mListener.onDataArrived(v);
		}
	}
}
