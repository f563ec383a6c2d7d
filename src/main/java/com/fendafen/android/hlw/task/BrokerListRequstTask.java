/*
 * Loads one page of brokers using the request object's JSON in the background and publishes it. On
 * the UI thread it appends the page to the adapter's backing list, advances the filter's page
 * index and ends paging when the page comes back short.
 */
package com.fendafen.android.hlw.task;

import android.os.AsyncTask;

import com.fendafen.android.hlw.bll.impl.BrokerIMPL;
import com.fendafen.android.hlw.dataprocessor.BrokerListRequestParam;
import com.fendafen.android.hlw.entity.BrokerMod;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.util.List;

public class BrokerListRequstTask extends AsyncTask<BrokerListRequestParam, List<BrokerMod>, Void> {

	BrokerListRequestParam mParam;

	@Override
	protected Void doInBackground(BrokerListRequestParam... param) {
		if (isCancelled()) {
			return null;
		}
		// Stored here and read later in onProgressUpdate, so it must be set before
		// publishProgress.
		mParam = param[0];

		BrokerIMPL ib = new BrokerIMPL();
		publishProgress(ib.GetBrokerByFilter(mParam.getJsonRequest()));

		return null;
	}

	@Override
	protected void onProgressUpdate(List<BrokerMod>... data) {
		if (isCancelled()) {
			return;
		}

		if (mParam.getAdapter() == null || mParam.getAdapter().getDataHandler() == null) {
			return;
		}

		try {
			List<BrokerMod> list = (List<BrokerMod>) mParam.getAdapter().getDataHandler();

			int itemCount = data[0].size();

			for (int i = 0; i < itemCount; i++) {
				list.add(data[0].get(i));
			}

			// The page index advances only when something arrived, so an empty page leaves the
			// next request on the same index.
			if (itemCount != 0) {
				mParam.getFilter().setPageIndex(mParam.getFilter().getPageIndex() + 1);
			}

			mParam.getAdapter().notifyDataSetChanged();

			// A short page means no more data. For example, with 20 requested, 7 received marks
			// the adapter complete, while 20 received keeps paging.
			if (itemCount < mParam.getFilter().getRequestItemCount()) {
				mParam.getAdapter().SetLoadComplete();
			}
		} catch (Exception e) {
			LogUtils.e("GetBrokerListTask # Error, " + e.getMessage());
			mParam.getAdapter().SetLoadComplete();
		}
	}

	@Override
	protected void onPostExecute(Void param) {
		if (isCancelled()) {
			return;
		}
	}

}
