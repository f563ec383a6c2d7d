/*
 * Carries a broker filter and list adapter to the background task and turns the filter into a
 * request object.
 */
package com.fendafen.android.hlw.dataprocessor;

import com.fendafen.android.hlw.adapter.BasePull2RefreshAdapter;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.filter.BrokerFilter;

public class BrokerListRequestParam {

    /**
     * These fields are volatile, so a task thread reading them sees the values set in the
     * constructor.
     */
    private volatile BrokerFilter mFilter;
    private volatile BasePull2RefreshAdapter mAdapter;

    public BrokerListRequestParam(BrokerFilter filter, BasePull2RefreshAdapter adapter) {
        mFilter = filter;
        mAdapter = adapter;
    }

    public BrokerFilter getFilter() {
        return mFilter;
    }

    public BasePull2RefreshAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Builds a new request on each call from the filter as it is at that moment, so a change made
     * before the call, such as the reset to page 1 on refresh, is included; a zero count or page
     * is sent as is.
     */
    public JsonRequestMod getJsonRequest() {
        JsonRequestMod mJsonRequest = new JsonRequestMod();
        mJsonRequest.setNum(mFilter.getRequestItemCount());
        mJsonRequest.setPage(mFilter.getPageIndex());
        mJsonRequest.setQuid(mFilter.getRegionId());
        mJsonRequest.setSqid(mFilter.getBusinessStrictId());
        mJsonRequest.setSort(mFilter.getSort());
        mJsonRequest.setSortName(mFilter.getSortName());
        mJsonRequest.setTitle(mFilter.getBrokerName());
        return mJsonRequest;
    }
}
