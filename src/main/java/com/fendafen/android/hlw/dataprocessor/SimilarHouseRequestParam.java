/*
 * Bundles a similar-house request, built once from the constructor's values, with the adapter
 * whose data list it exposes.
 */
package com.fendafen.android.hlw.dataprocessor;

import com.fendafen.android.hlw.adapter.BasePull2RefreshAdapter;
import com.fendafen.android.hlw.entity.HouseMod;
import com.fendafen.android.hlw.entity.SimilarHouseRequestMod;

import java.util.List;

public class SimilarHouseRequestParam {
    SimilarHouseRequestMod mRequest;
    BasePull2RefreshAdapter mAdapter;

    public SimilarHouseRequestParam(int communityId, double mj, double hireprice, int num, int type,
            BasePull2RefreshAdapter adapter) {
        mRequest = new SimilarHouseRequestMod(communityId, mj, hireprice, num, type);
        mAdapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public List<HouseMod> getDataHandler() {
        // The cast is unchecked: at run time only the List type is tested, so a wrong element type
        // fails later, where an element is read as HouseMod.
        return (List<HouseMod>) mAdapter.getDataHandler();
    }

    public SimilarHouseRequestMod getRequestParam() {
        return mRequest;
    }

    public BasePull2RefreshAdapter getAdapter() {
        return mAdapter;
    }
}
