/*
 * Drives paged broker-list loading. One request parameter wraps the filter and adapter, and
 * getData starts a fresh background task with it. refreshData cancels the running task, empties
 * the adapter, resets the filter to page 1 and loads again.
 */
package com.fendafen.android.hlw.dataprocessor;

import android.os.AsyncTask;

import com.fendafen.android.hlw.adapter.BasePull2RefreshAdapter;
import com.fendafen.android.hlw.filter.BrokerFilter;
import com.fendafen.android.hlw.task.BrokerListRequstTask;

public class BrokerListProcessor {
    private BrokerListRequestParam mParam;
    private BrokerListRequstTask mTask;

    public BrokerListProcessor(BrokerFilter filter, BasePull2RefreshAdapter adapter) {
        mParam = new BrokerListRequestParam(filter, adapter);
    }

    public void getData() {
        mTask = new BrokerListRequstTask();
        mTask.execute(mParam);
    }

    public void refreshData() {
        finishTask(); // 丢弃正在加载的旧结果
        mParam.getAdapter().clearData();
        mParam.getAdapter().notifyDataSetChanged();
        mParam.getAdapter().onRefreshComplete();
        mParam.getFilter().setPageIndex(1);
        getData();
    }

    public void finishTask() {
        // Only a task still RUNNING is cancelled, and only the last task started is tracked.
        if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
            mTask.cancel(true);
        }
    }

}
