/*
 * Loads broker records from the selected city's SOAP service and maps them into BrokerMod objects.
 * GetBrokerByID sends a single id to GetUserInfo, while GetBrokerByFilter serializes the filter
 * with Gson and sends it to GetUserList. Both methods pass each returned SoapObject to the same
 * private parser. Each call first stores a new WebServiceIMPL in the shared field, so the field
 * holds only the most recent request's client.
 */
package com.fendafen.android.hlw.bll.impl;

import com.google.gson.Gson;
import com.fendafen.android.hlw.bll.BrokerInterface;
import com.fendafen.android.hlw.bll.WebServiceIMPL;
import com.fendafen.android.hlw.entity.BrokerMod;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.util.CharsetUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class BrokerIMPL implements BrokerInterface {

	WebServiceIMPL webService;
	
	@Override
	public BrokerMod GetBrokerByID(int userid) {
		webService=new WebServiceIMPL();
		webService.nameSpace=MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService.methodName="GetUserInfo";
		SoapObject obj= new SoapObject(webService.nameSpace, webService.methodName);
		obj.addProperty("id",userid);
		obj= webService.GetDataByWebService(obj);
		BrokerMod brokerMod=null;
		if(obj!=null && obj.getPropertyCount()>0){
			brokerMod=ResolveBrokerModByJson((SoapObject) obj.getProperty(0));
		}
		return brokerMod;
	}

	@Override
	public List<BrokerMod> GetBrokerByFilter(JsonRequestMod jsonRequestMod) {
		webService=new WebServiceIMPL();
		webService.nameSpace=MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService.methodName="GetUserList";
		List<BrokerMod> brokerModList=null;
		BrokerMod brokerMod=null;
		SoapObject obj= new SoapObject(webService.nameSpace, webService.methodName);
		obj.addProperty("modelJson",new Gson().toJson(jsonRequestMod));
		obj= webService.GetDataByWebService(obj);
		if(obj!=null && obj.getPropertyCount()>0){
			brokerModList=new ArrayList<BrokerMod>();
			SoapObject o=(SoapObject) obj.getProperty(0);
			for(int i=0;i<o.getPropertyCount();i++){
				brokerMod=ResolveBrokerModByJson((SoapObject) o.getProperty(i));
				brokerModList.add(brokerMod);
			}
		}
		return brokerModList;
	}

	/**
	 * Fields are read in order inside one try block, so a failure such as a non-numeric ID leaves
	 * every later field unset. The exception is only logged, and the partly built BrokerMod is
	 * still returned.
	 */
	private BrokerMod ResolveBrokerModByJson(SoapObject o){
		BrokerMod m=new BrokerMod();
		try {
			m.setId(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("ID"),"int")));
			m.setUserName(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Fullname"),"String"));
			m.setShopID(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("DeptID"),"int")));
			m.setSex(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Sex"),"String"));
			// Area is read twice here, so the shop address and the service area always hold the
			// same text.
			m.setShopAddress(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Area"),"String"));
			m.setServerArea(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Area"),"String"));
			m.setShop(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("s2"),"String"));
			m.setTitle(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Job"),"String"));
			m.setPhone(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Tel"),"String"));
			// The second-hand and rental counts come from s5 and s6 through Integer.valueOf; text
			// that is not a whole number throws NumberFormatException, which ends up in the catch
			// below.
			m.setSecondCount(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("s5"),"int")));
			m.setRentalCount(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("s6"),"int")));
			m.setUserImage(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("s1"),"String"));
			m.setJobYear(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("s12"),"String"));
			m.setUserInfo(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("UserDesc"),"String"));
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
		return m;
	}
}
