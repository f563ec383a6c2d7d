/*
 * Loads stores from the selected city's SOAP service, either all of them or one by id, and turns
 * each returned object into a ShopsMod through resShop. Every public call must start with
 * newRequest. That call replaces the shared webService field with one set to the city namespace
 * and method name, and that same object then sends the request.
 */
package com.fendafen.android.hlw.bll.impl;

import com.fendafen.android.hlw.bll.ShopInterface;
import com.fendafen.android.hlw.bll.WebServiceIMPL;
import com.fendafen.android.hlw.entity.ShopsMod;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.util.CharsetUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/*************************
 * @MethodName: ShopIMPL 
 * @Description: 门店
***********************/
public class ShopIMPL implements ShopInterface {
	WebServiceIMPL webService;

	/**
	 * The returned request and the webService field share one namespace and method name, so they
	 * must stay paired within a single call.
	 */
	private SoapObject newRequest(String methodName) {
		webService = new WebServiceIMPL();
		webService.nameSpace = MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService.methodName = methodName;
		return new SoapObject(webService.nameSpace, webService.methodName);
	}

	@Override
	public List<ShopsMod> GetShopAll() {
		SoapObject soapclient = newRequest("GetShopAll");
		SoapObject res = webService.GetDataByWebService(soapclient);
		List<ShopsMod> lstResult = new ArrayList<ShopsMod>();
		// The list response is nested one level deeper than the single-shop response: property 0
		// is a container, and its children are the shops. With no response the method returns an
		// empty list, never null.
		if (res != null && res.getPropertyCount() > 0) {
			SoapObject so = (SoapObject) res.getProperty(0);
			for (int i = 0; i < so.getPropertyCount(); i++)
				lstResult.add(resShop((SoapObject) so.getProperty(i)));
		}
		return lstResult;
	}

	// 服务器未响应时返回null
	@Override
	public ShopsMod GetShopModByID(int sID) {
		SoapObject soapclient = newRequest("GetShopModByID");
		soapclient.addProperty("id", sID);
		SoapObject res = webService.GetDataByWebService(soapclient);
		ShopsMod m = null;
		// Here property 0 of the response is the shop itself.
		if (res != null && res.getPropertyCount() > 0)
			m = resShop((SoapObject) res.getProperty(0));
		return m;
	}

	private ShopsMod resShop(SoapObject o) {
		ShopsMod m = new ShopsMod();
		// ID, Lat and Lng are parsed after OfJsonSTR. A non-numeric value throws
		// NumberFormatException and aborts the whole load, including for GetShopAll.
		m.setId(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("ID"), "int")));
		m.setShopName(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("ShopName"), "String"));
		m.setAddress(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Address"), "String"));
		m.setTel(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Tel"), "String"));
		m.setLat(Double.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Lat"), "double")));
		m.setLng(Double.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Lng"), "double")));
		return m;
	}
}
