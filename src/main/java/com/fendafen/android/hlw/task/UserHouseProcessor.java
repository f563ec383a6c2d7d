/*
 * Adds (option 1) or removes (option 0) a user's saved house through HouseIMPL in the background.
 * On success it notifies the FavoriteListenner on the UI thread with the option and the house id.
 * DelUserHouse takes the house id before the user id, the reverse of SetUserHouse.
 */
package com.fendafen.android.hlw.task;

import android.os.AsyncTask;

import com.fendafen.android.hlw.bll.FavoriteListenner;
import com.fendafen.android.hlw.bll.impl.HouseIMPL;
import com.fendafen.android.hlw.xutils.util.LogUtils;

public class UserHouseProcessor extends AsyncTask<Void, Void, Boolean> {
    int houseId;
    int userId;
    int houseType;
    int option;

    volatile FavoriteListenner mListener;

    // option:1,set, 0:del
    public UserHouseProcessor(int opt, int uid, int hid, int t,
                              FavoriteListenner listener) {
        if (isCancelled()) {
            return;
        }

        userId = uid;
        houseId = hid;
        houseType = t;
        option = opt;
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (isCancelled()) {
            return null;
        }

        // Any option other than 1 or 0 leaves res false, so onPostExecute takes the error-log
        // branch.
        Boolean res = false;
        if (option == 1) {
            res = new HouseIMPL().SetUserHouse(userId, houseId, houseType);
        } else if (option == 0) {
            res = new HouseIMPL().DelUserHouse(houseId, userId, houseType);
        }

        return res;
    }

    @Override
    protected void onPostExecute(Boolean res) {
        if (isCancelled()) {
            return;
        }

        // The listener only hears about success; a failed call, or a missing listener, just writes
        // the error log.
        if (res && mListener != null) {
            mListener.onResponse(option, houseId);
        } else {
            LogUtils.e("UserHouseProcessor#option=" + option + ", houseID="
                    + houseId + ", return ERROR");
        }
    }
}
