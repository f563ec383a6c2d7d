/*
 * Runs one saved-filter operation off the UI thread and hands its result to asyncTaskCallBack on
 * the UI thread. params[0] names the operation ("add", "update", "delete", "list" or "filter") and
 * params[1] carries its argument. doInBackground first maps the name to an action code, then calls
 * the matching Filter_WebIMPL method.
 */
package com.fendafen.android.hlw.task;

import android.os.AsyncTask;

import com.fendafen.android.hlw.bll.AsyncTaskCallBack;
import com.fendafen.android.hlw.bll.FilterInterface;
import com.fendafen.android.hlw.bll.impl.Filter_WebIMPL;
import com.fendafen.android.hlw.entity.JsonRequestMod;

public class UserCustomFilterTask extends AsyncTask {
    public AsyncTaskCallBack asyncTaskCallBack;

    protected Object doInBackground(Object[] params) {
        if (isCancelled())
            return null;

        Object response = null;
        FilterInterface filter_Web = new Filter_WebIMPL();

        // params[0] must not be null. Any name outside the five cases maps to -1, which matches no
        // case below, so the callback receives null.
        String mod = params[0].toString();
        int action;
        switch (mod) {
            case "add":
                action = 0;
                break;
            case "update":
                action = 1;
                break;
            case "delete":
                action = 2;
                break;
            case "list":
                action = 3;
                break;
            case "filter":
                action = 4;
                break;
            default:
                action = -1;
                break;
        }
        switch (action) {
            case 0:
                response = filter_Web.addFilter((JsonRequestMod) params[1]);
                break;
            case 1:
                response = filter_Web.updateFilter((JsonRequestMod) params[1]);
                break;
            case 2:
                // Delete accepts anything whose string form parses as an integer, such as "42" or
                // Integer 42. List and filter cast params[1] straight to Integer.
                response = filter_Web.delFilter(Integer.valueOf(params[1].toString()));
                break;
            case 3:
                response = filter_Web.getFilter((Integer) params[1]);
                break;
            case 4:
                response = filter_Web.getFilterByID((Integer) params[1]);
                break;
        }
        return response;
    }

    protected void onPostExecute(Object response) {
        if (isCancelled()) {
            return;
        }
        // The callback is optional; without it the result is dropped.
        if (asyncTaskCallBack != null) {
            asyncTaskCallBack.CallBack(response);
        }
        super.onPostExecute(response);
    }
}
