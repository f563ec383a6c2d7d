/*
 * Loads community lists page by page through a background task, in the same way as the broker
 * list. getData starts a task with the shared parameter. refreshData cancels, clears, resets to
 * page 1, shows the footer bar again and reloads.
 */
package com.fendafen.android.hlw.dataprocessor;

import android.os.AsyncTask;
import android.view.View;

import com.fendafen.android.hlw.adapter.BasePull2RefreshAdapter;
import com.fendafen.android.hlw.filter.CommunityFilter;
import com.fendafen.android.hlw.task.CommunityListRequstTask;

public class CommunityListProcessor {
    private CommunityListRequestParam mParam;
    private CommunityListRequstTask mTask;

    public CommunityListProcessor(CommunityFilter filter, BasePull2RefreshAdapter adapter) {
        mParam = new CommunityListRequestParam(filter, adapter);
    }

    public void getData() {
        mTask = new CommunityListRequstTask();
        mTask.execute(mParam);
    }

    public void refreshData() {
        finishTask(); // 丢弃正在加载的旧结果
        mParam.getAdapter().clearData();
        mParam.getAdapter().notifyDataSetChanged();
        mParam.getAdapter().onRefreshComplete();
        mParam.getAdapter().setFootBarVisibility(View.VISIBLE);
        mParam.getFilter().setPageIndex(1);
        getData();
    }

    public void finishTask() {
        // Only a RUNNING task is cancelled. Each getData call replaces the task reference, so
        // earlier tasks are no longer reachable from here.
        if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
            mTask.cancel(true);
        }
    }
}
