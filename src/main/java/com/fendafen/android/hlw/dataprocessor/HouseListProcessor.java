/*
 * Runs house-list loads in one of two modes, chosen by constructor: a filtered, paged list with an
 * adapter, or a similar-house lookup. Each mode starts its own background task and reports through
 * the same listener. finishTask cancels whichever of the two tasks is running.
 */
package com.fendafen.android.hlw.dataprocessor;

import android.os.AsyncTask;
import android.view.View;

import com.fendafen.android.hlw.adapter.BasePull2RefreshAdapter;
import com.fendafen.android.hlw.bll.DataListener;
import com.fendafen.android.hlw.filter.HouseFilter;
import com.fendafen.android.hlw.task.HouseListRequestTask;
import com.fendafen.android.hlw.task.SimilarHouseRequestTask;

public class HouseListProcessor {
    private HouseListRequestParam mParam;
    private DataListener mListener;
    private HouseListRequestTask mTask1;
    private SimilarHouseRequestParam mSimilarParam;
    private SimilarHouseRequestTask mTask2;

    /**
     * List mode leaves the similar-house parameter null, so only getData and refreshData have
     * their input here.
     */
    public HouseListProcessor(HouseFilter filter, BasePull2RefreshAdapter adapter, DataListener listener) {
        mParam = new HouseListRequestParam(filter, adapter);
        mListener = listener;
    }

    /**
     * Similar mode leaves the list parameter null, so only getSimilarData has its input here.
     */
    public HouseListProcessor(SimilarHouseRequestParam param, DataListener listener) {
        mSimilarParam = param;
        mListener = listener;
    }

    public void getData() {
        mTask1 = new HouseListRequestTask(mListener);
        mTask1.execute(mParam);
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

    public void getSimilarData() {
        mTask2 = new SimilarHouseRequestTask(mSimilarParam, mListener);
        // The task gets its parameter through the constructor, so execute takes no arguments.
        mTask2.execute();
    }

    public void finishTask() {
        if (mTask1 != null && mTask1.getStatus() == AsyncTask.Status.RUNNING) {
            mTask1.cancel(true);
        }
        if (mTask2 != null && mTask2.getStatus() == AsyncTask.Status.RUNNING) {
            mTask2.cancel(true);
        }
    }
}
