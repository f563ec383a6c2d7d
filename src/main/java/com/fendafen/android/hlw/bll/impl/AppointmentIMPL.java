/*
 * Sends a booking request for a house listing to a SOAP web service and turns the reply into an
 * integer code. The caller's AppointmentParam fields, a fixed source tag and an md5 string
 * resource go into one SoapObject, which WebServiceIMPL sends under the selected city's namespace.
 */
package com.fendafen.android.hlw.bll.impl;

import com.fendafen.android.hlw.R;
import com.fendafen.android.hlw.bll.WebServiceIMPL;
import com.fendafen.android.hlw.dataprocessor.AppointmentParam;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.util.CharsetUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import org.ksoap2.serialization.SoapObject;

public class AppointmentIMPL {
    /**
     * Recreated on every MakeAnAppointment call, so no settings carry over between requests.
     */
    WebServiceIMPL webService;

    /**
     * 预约
     * 
     * @param param
     * @return 预约结果，失败时为-1
     */
    public int MakeAnAppointment(AppointmentParam param) {
        int result = -1;

        webService = new WebServiceIMPL();

        // The namespace is element 1 of the string array mapped to the currently selected city.
        webService.nameSpace = (MyApplication.cityUrl.get(MyApplication.SelectCity))[1];

        webService.methodName = "Yuyue";

        SoapObject object = new SoapObject(webService.nameSpace, webService.methodName);

        object.addProperty("Linkman", param.getName());

        object.addProperty("Bphone", param.getPhoneNo());

        object.addProperty("sex", param.getSex());

        object.addProperty("houseid", param.getHouseId());

        object.addProperty("type", param.getHouseType());

        object.addProperty("Sysm", param.getMessage());

        object.addProperty("source", "AppAndroid");
        object.addProperty("md5", MyApplication.getContext().getText(R.string.md5));

        LogUtils.d(object.getProperty("Linkman").toString() + object.getProperty("Bphone").toString()
                + object.getProperty("sex").toString() + object.getProperty("houseid").toString()
                + object.getProperty("type").toString() + object.getProperty("Sysm").toString()
                + object.getProperty("source").toString());

        // The reply replaces the request object; null means nothing came back, and the -1 default
        // is returned.
        object = webService.GetDataByWebService(object);

        // 如果能从Web Service中收到数据
        if (object != null) {
            LogUtils.e("=========>>>>>>>>" + object.toString());

            // If the extracted text is not a decimal integer, Integer.valueOf throws
            // NumberFormatException instead of returning -1.
            result = Integer.valueOf(CharsetUtils
                    .OfJsonSTR(object.getPrimitivePropertyAsString("YuyueResult"), "int"));
        }

        return result;
    }

}
