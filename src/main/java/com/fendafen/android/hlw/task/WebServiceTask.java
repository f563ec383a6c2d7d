/*
 * Loads start-up data into static fields of MyApplication on a background thread. It reads the
 * default user with that user's config and house list, then the districts (Qu) of
 * MyApplication.SelectCity, the city web service URL, and each district's sub-list (SQ). The
 * SoapObject parameters are never read and the result is always null, so callers read
 * MyApplication instead. onPostExecute only logs the first district name.
 */
package com.fendafen.android.hlw.task;

import android.os.AsyncTask;
import android.util.Log;

import com.fendafen.android.hlw.bll.ParameterValueInterface;
import com.fendafen.android.hlw.bll.UserConfigInterface;
import com.fendafen.android.hlw.bll.UserInterface;
import com.fendafen.android.hlw.bll.impl.HouseIMPL;
import com.fendafen.android.hlw.bll.impl.ParmeterValueIMPL;
import com.fendafen.android.hlw.bll.impl.UserConfigIMPL;
import com.fendafen.android.hlw.bll.impl.UserIMPL;
import com.fendafen.android.hlw.entity.QuIDMod;
import com.fendafen.android.hlw.entity.SQIDMod;
import com.fendafen.android.hlw.view.MyApplication;

import java.util.HashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * AsyncTask 参数范围 Params,Progress,Result doInBackground() onPostExecute() 这个对象用来获取WebService返回的结果
 */
public class WebServiceTask extends AsyncTask<SoapObject, Integer, SoapObject> {

    @Override
    protected SoapObject doInBackground(SoapObject... params) {
        ParameterValueInterface pvi = new ParmeterValueIMPL();
        UserConfigInterface userConfigInterface = new UserConfigIMPL();
        UserInterface ui = new UserIMPL();
        //读默认用户
        MyApplication.userMod = ui.GetDefaultUser();
        // The config and house list are fetched only when a default user exists; otherwise they
        // keep whatever they held before.
        if (MyApplication.userMod != null) {
            MyApplication.userConfigMod = userConfigInterface
                    .getUserConfigByID(MyApplication.userMod.getId());
            MyApplication.userHouseList = new HouseIMPL().GetUserHouse(MyApplication.userMod.getId());
        }
        List<QuIDMod> Qu = pvi.GetQuListByCity(MyApplication.SelectCity);
        // The URL is fetched even when the district list is null.
        MyApplication.cityUrl = pvi.GetWebServiceURLByCityName();
        if (Qu != null) {
            MyApplication.lstQu = Qu;
            if (Qu != null) {
                // Both maps are rebuilt on every run, keyed by district name and by district id,
                // and they share the same list objects. A district whose SQ lookup returns null is
                // left out of both maps. When Qu is null, lstQu and the maps keep their earlier
                // contents.
                MyApplication.SQList_QuName = new HashMap<String, List<SQIDMod>>();
                MyApplication.SQList_QuID = new HashMap<Integer, List<SQIDMod>>();
                MyApplication.lstQu = Qu;
                for (QuIDMod quIDMod : MyApplication.lstQu) {
                    List<SQIDMod> sqidModList = pvi.GetSQListByQu(quIDMod
                            .getId());
                    if (sqidModList != null) {
                        MyApplication.SQList_QuName.put(quIDMod.getQuName(), sqidModList);
                        MyApplication.SQList_QuID.put(quIDMod.getId(), sqidModList);
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(SoapObject detail) {
        // Guards against a list that was never loaded or came back empty before get(0).
        if (MyApplication.lstQu != null && !MyApplication.lstQu.isEmpty()) {
            Log.v("QUID", MyApplication.lstQu.get(0).getQuName());
        }
    }
}
