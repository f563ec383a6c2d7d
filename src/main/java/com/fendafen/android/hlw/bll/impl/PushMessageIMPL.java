/*
 * Fetches server push messages for a user from the selected city's SOAP service. It sends app
 * type, page size and user ID, then turns each returned row into a PushParameterMod holding ID,
 * title and content.
 */
package com.fendafen.android.hlw.bll.impl;

import com.fendafen.android.hlw.bll.PushMessageInterface;
import com.fendafen.android.hlw.bll.WebServiceIMPL;
import com.fendafen.android.hlw.entity.PushParameterMod;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.util.CharsetUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/*************************
 * @MethodName: PushMessageIMPL 
 * @Description: 服务器推送消息
***********************/
public class PushMessageIMPL implements PushMessageInterface {
	WebServiceIMPL webService;

	// 调用方传入 (应用类型, 条数, 用户ID)
	@Override
	public List<PushParameterMod> getPushMessageByServer(int AppType, int PageSize, int UserID) {
		webService = new WebServiceIMPL();
		// There is no bounds check here, so List.get throws IndexOutOfBoundsException unless
		// cityUrl already holds an entry for SelectCity.
		webService.nameSpace = MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService.methodName = "getPushMessageByServer";
		SoapObject soapclient = new SoapObject(webService.nameSpace, webService.methodName);
		soapclient.addProperty("AppType", AppType);
		soapclient.addProperty("PageSize", PageSize);
		soapclient.addProperty("UserID", UserID);
		SoapObject res = webService.GetDataByWebService(soapclient);
		List<PushParameterMod> lstResult = new ArrayList<PushParameterMod>();
		// No answer and no rows both give an empty list, never null.
		if (res != null && res.getPropertyCount() > 0) {
			SoapObject so = (SoapObject) res.getProperty(0);
			for (int i = 0; i < so.getPropertyCount(); i++) {
				SoapObject sp = (SoapObject) so.getProperty(i);
				PushParameterMod m = new PushParameterMod();
				m.setId(Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("ID"), "int")));
				m.setTitle(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Title"), "String"));
				m.setContent(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Content"), "String"));
				lstResult.add(m);
			}
		}
		return lstResult;
	}
}
