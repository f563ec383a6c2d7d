/*
 * Holds a house filter and list adapter, and converts between filter and request object in both
 * directions. getJsonRequest reads the held filter, and getHouseFilterByJson builds a fresh filter
 * from a request.
 */
package com.fendafen.android.hlw.dataprocessor;

import com.fendafen.android.hlw.adapter.BasePull2RefreshAdapter;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.filter.HouseFilter;

public class HouseListRequestParam {
    private volatile HouseFilter mFilter;
    private volatile BasePull2RefreshAdapter mAdapter;

    public HouseListRequestParam(HouseFilter filter, BasePull2RefreshAdapter adapter) {
        mFilter = filter;
        mAdapter = adapter;
    }

    public HouseFilter getFilter() {
        return mFilter;
    }

    public BasePull2RefreshAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Builds a new filter and leaves the held one untouched. Every field is copied as is, with no
     * defaults, and the request's anid maps to the filter's community id. In a round trip, a
     * filter with count 0 and page 0 goes out as num 10 and page 1, and comes back as 10 and 1,
     * not zeros.
     */
    public HouseFilter getHouseFilterByJson(JsonRequestMod jsonRequestMod){
        HouseFilter mHouseFilter=new HouseFilter();
        mHouseFilter.setFilterType(jsonRequestMod.getTypeID());
        mHouseFilter.setRequestItemCount(jsonRequestMod.getNum());
        mHouseFilter.setPageIndex(jsonRequestMod.getPage());
        mHouseFilter.setRegionId(jsonRequestMod.getQuid());
        mHouseFilter.setBusinessStrictId(jsonRequestMod.getSqid());
        mHouseFilter.setMinPrice(jsonRequestMod.getMinPrice());
        mHouseFilter.setMaxPrice(jsonRequestMod.getMaxPrice());
        mHouseFilter.setMinArea(jsonRequestMod.getMinArea());
        mHouseFilter.setMaxArea(jsonRequestMod.getMaxArea());
        mHouseFilter.setOrentation(jsonRequestMod.getOrentation());
        mHouseFilter.setSort(jsonRequestMod.getSort());
        mHouseFilter.setSortName(jsonRequestMod.getSortName());
        mHouseFilter.setTitle(jsonRequestMod.getTitle());
        mHouseFilter.setRoom(jsonRequestMod.getRoom());
        mHouseFilter.setHouseYear(jsonRequestMod.getHouseYear());
        mHouseFilter.setMinFloor(jsonRequestMod.getMinFloor());
        mHouseFilter.setMaxFloor(jsonRequestMod.getMaxFloor());
        mHouseFilter.setBrokerId(jsonRequestMod.getBrokerId());
        mHouseFilter.setCommunityId(jsonRequestMod.getAnid());
        return mHouseFilter;
    }

    /**
     * Built fresh on each call from the filter's current state, so a change such as the page reset
     * on refresh takes effect on the next call.
     */
    public JsonRequestMod getJsonRequest() {
        JsonRequestMod mJsonRequest = new JsonRequestMod();

        mJsonRequest.setTypeID(mFilter.getFilterType());
        // Zero means unset: a count of 0 is sent as 10 and a page of 0 as page 1. Any other value,
        // including a negative one, is sent unchanged.
        mJsonRequest.setNum(mFilter.getRequestItemCount() == 0 ? 10 : mFilter.getRequestItemCount());
        mJsonRequest.setPage(mFilter.getPageIndex() == 0 ? 1 : mFilter.getPageIndex());
        mJsonRequest.setQuid(mFilter.getRegionId());
        mJsonRequest.setSqid(mFilter.getBusinessStrictId());
        mJsonRequest.setMinPrice(mFilter.getMinPrice());
        mJsonRequest.setMaxPrice(mFilter.getMaxPrice());
        mJsonRequest.setMinArea(mFilter.getMinArea());
        mJsonRequest.setMaxArea(mFilter.getMaxArea());
        mJsonRequest.setOrentation(mFilter.getOrentation());
        mJsonRequest.setSort(mFilter.getSort());
        mJsonRequest.setSortName(mFilter.getSortName());
        mJsonRequest.setTitle(mFilter.getTitle());
        mJsonRequest.setRoom(mFilter.getRoom());
        mJsonRequest.setHouseYear(mFilter.getHouseYear());
        mJsonRequest.setMinFloor(mFilter.getMinFloor());
        mJsonRequest.setMaxFloor(mFilter.getMaxFloor());
        mJsonRequest.setBrokerId(mFilter.getBrokerId());
        mJsonRequest.setAnid(mFilter.getCommunityId());
        return mJsonRequest;
    }

}
