/*
 * Loads the advertisement list on a background thread and hands it to the listener on the UI
 * thread. The result, possibly null, is passed unchanged. If the task is cancelled before the load
 * or before delivery, the listener is not called.
 */
package com.fendafen.android.hlw.task;

import android.os.AsyncTask;

import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.bll.impl.AdvertisementIMPL;
import com.fendafen.android.hlw.entity.AdvertisementMod;

import java.util.List;

public class AdvertisementListRequestTask extends AsyncTask<Void, Void, List<AdvertisementMod>> {

	volatile DataListener mListener;

	public AdvertisementListRequestTask(DataListener listener) {
		super();

		mListener = listener;
	}

	@Override
	protected List<AdvertisementMod> doInBackground(Void... param) {
		List<AdvertisementMod> data = null;

		if (isCancelled()) {
			return data;
		}

		// 获取广告数据列表
		AdvertisementIMPL ai = new AdvertisementIMPL();
		data = ai.GetAdvertisementList();

		return data;
	}

	@Override
	protected void onPostExecute(List<AdvertisementMod> data) {
		if (isCancelled()) {
			return;
		}

		// New data arrived
		if (mListener != null) {
			mListener.onDataArrived(data);
		}
	}
}
