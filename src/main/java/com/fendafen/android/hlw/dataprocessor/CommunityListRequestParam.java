/*
 * Pairs a community filter with a list adapter and maps the filter onto a request object for the
 * community list task.
 */
package com.fendafen.android.hlw.dataprocessor;

import com.fendafen.android.hlw.adapter.BasePull2RefreshAdapter;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.filter.CommunityFilter;

public class CommunityListRequestParam {
    private volatile CommunityFilter mFilter;
    private volatile BasePull2RefreshAdapter mAdapter;

    public CommunityListRequestParam(CommunityFilter filter, BasePull2RefreshAdapter adapter) {
        mFilter = filter;
        mAdapter = adapter;
    }

    public CommunityFilter getFilter() {
        return mFilter;
    }

    public BasePull2RefreshAdapter getAdapter() {
        return mAdapter;
    }

    public JsonRequestMod getJsonRequest() {
        JsonRequestMod mJsonRequest = new JsonRequestMod();

        // Fields come straight from the filter, with no default for a zero count or page, unlike
        // the house request.
        mJsonRequest.setTypeID(mFilter.getFilterType());
        mJsonRequest.setNum(mFilter.getRequestItemCount());
        mJsonRequest.setPage(mFilter.getPageIndex());
        mJsonRequest.setQuid(mFilter.getRegionId());
        mJsonRequest.setSqid(mFilter.getBusinessStrictId());
        mJsonRequest.setMinPrice(mFilter.getMinPrice());
        mJsonRequest.setMaxPrice(mFilter.getMaxPrice());
        // Area, orientation and room are always sent as fixed values (0 and ""), whatever the
        // filter holds, so community results are never narrowed by them here.
        mJsonRequest.setMinArea(0);
        mJsonRequest.setMaxArea(0);
        mJsonRequest.setOrentation("");
        mJsonRequest.setSort(mFilter.getSort());
        mJsonRequest.setSortName(mFilter.getSortName());
        mJsonRequest.setTitle(mFilter.getTitle());
        mJsonRequest.setRoom(0);
        return mJsonRequest;
    }

}
