/*
 * Wraps the server's SOAP methods for city-scoped lookups: communities inside a lat/lng box, a
 * city's districts (Qu), a district's business areas (SQ), the city list, a version check and a
 * phone check code. Every call except the city-list call starts with newRequest, which replaces
 * the shared webService field and points it at the chosen city's address. The call then adds its
 * parameters, sends through that same webService, and maps each child of the response's first
 * property into an entity. The city list is fetched with the client's starting namespace, because
 * the per-city addresses come from the rows it returns.
 */
package com.fendafen.android.hlw.bll.impl;

import com.google.gson.Gson;
import com.fendafen.android.hlw.bll.ParameterValueInterface;
import com.fendafen.android.hlw.bll.WebServiceIMPL;
import com.fendafen.android.hlw.entity.CommunityMod;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.entity.QuIDMod;
import com.fendafen.android.hlw.entity.SQIDMod;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.util.CharsetUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/*************************
 * @MethodName: ParmeterValueIMPL 
 * @Description: 城市、区域、商圈等参数
***********************/
public class ParmeterValueIMPL implements ParameterValueInterface {
	/**
	 * Shared by all calls and replaced on every request, so it must be set by newRequest (or by
	 * the explicit setup in GetWebServiceURLByCityName) before GetDataByWebService is called on
	 * it.
	 */
	WebServiceIMPL webService;

	/*************************
	 * @Description: 城市cityID的服务（城市列表未加载时用默认服务）
	***********************/
	private SoapObject newRequest(int cityID, String methodName) {
		webService = new WebServiceIMPL();
		// If the index is at or past the end of cityUrl, the namespace is left as the new
		// WebServiceIMPL set it. Otherwise element [1] of the pair for that city is used.
		if (cityID < MyApplication.cityUrl.size())
			webService.nameSpace = MyApplication.cityUrl.get(cityID)[1];
		webService.methodName = methodName;
		return new SoapObject(webService.nameSpace, webService.methodName);
	}

	@Override
	public List<CommunityMod> GetAnInfoByCoordinate(double latMin, double latMax, double lngMin, double lngMax, JsonRequestMod jsonRequestMod) {
		// The four bounds are sent as strings, so the service receives the text form of each
		// double, e.g. 31.2 becomes "31.2".
		SoapObject soapclient = newRequest(MyApplication.SelectCity, "GetAnInfoByCoordinate");
		soapclient.addProperty("LatMin", String.valueOf(latMin));
		soapclient.addProperty("LatMax", String.valueOf(latMax));
		soapclient.addProperty("LngMin", String.valueOf(lngMin));
		soapclient.addProperty("LngMax", String.valueOf(lngMax));
		// The whole request model travels as one JSON string built by Gson, not as separate SOAP
		// properties.
		soapclient.addProperty("modelJson", new Gson().toJson(jsonRequestMod));
		SoapObject res = webService.GetDataByWebService(soapclient);
		List<CommunityMod> lstResult = new ArrayList<CommunityMod>();
		// A missing or empty response yields an empty list, not null. Each child of the first
		// property is one community row and is parsed by CommunityIMPL.
		if (res != null && res.getPropertyCount() > 0) {
			SoapObject so = (SoapObject) res.getProperty(0);
			for (int i = 0; i < so.getPropertyCount(); i++)
				lstResult.add(CommunityIMPL.getCommunityBySoap((SoapObject) so.getProperty(i)));
		}
		return lstResult;
	}

	@Override
	public List<QuIDMod> GetQuListByCity(int CityID) {
		SoapObject soapclient = newRequest(CityID, "GetQuListByCity");
		// CityID selects both the service address (through newRequest) and the query parameter, so
		// it must be a valid cityUrl index to reach that city's server.
		soapclient.addProperty("CityID", CityID);
		SoapObject res = webService.GetDataByWebService(soapclient);
		// Stays null when there is no response, so callers must tell null (no answer) apart from
		// an empty list (a city with no districts).
		List<QuIDMod> lstResult = null;
		if (res != null && res.getPropertyCount() > 0) {
			lstResult = new ArrayList<QuIDMod>();
			SoapObject so = (SoapObject) res.getProperty(0);
			for (int i = 0; i < so.getPropertyCount(); i++) {
				SoapObject sp = (SoapObject) so.getProperty(i);
				QuIDMod qu = new QuIDMod();
				// Integer.valueOf throws NumberFormatException on text it can't parse, so one bad
				// field aborts the whole list.
				qu.setId(Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("ID"), "int")));
				qu.setQuName(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("QuName"), "String"));
				qu.setQlng(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Qlng"), "String"));
				qu.setQlnt(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Qlnt"), "String"));
				qu.setSellCount(Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("SellCount"), "int")));
				qu.setRentCount(Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("RentCount"), "int")));
				// The Paixu column feeds the sort value.
				qu.setSort(Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Paixu"), "int")));
				lstResult.add(qu);
			}
		}
		return lstResult;
	}

	@Override
	public List<CommunityMod> GetAnByQu(int QuID) {
		return null;
	}

	@Override
	public List<SQIDMod> GetSQListByQu(int QuID) {
		// The address comes from the currently selected city, not from the district, so QuID must
		// belong to MyApplication.SelectCity.
		SoapObject soapclient = newRequest(MyApplication.SelectCity, "GetSQListByQu");
		soapclient.addProperty("QuID", QuID);
		SoapObject res = webService.GetDataByWebService(soapclient);
		List<SQIDMod> lstResult = null;
		if (res != null && res.getPropertyCount() > 0) {
			lstResult = new ArrayList<SQIDMod>();
			SoapObject so = (SoapObject) res.getProperty(0);
			for (int i = 0; i < so.getPropertyCount(); i++) {
				SoapObject sp = (SoapObject) so.getProperty(i);
				SQIDMod sq = new SQIDMod();
				sq.setId(Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("ID"), "int")));
				sq.set_SQName(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("SQName"), "String"));
				sq.set_SQE(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("SQE"), "String"));
				// The coordinates are doubles here, while GetQuListByCity keeps Qlng and Qlnt as
				// strings.
				sq.setQlng(Double.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Qlng"), "double")));
				sq.setQlnt(Double.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Qlnt"), "double")));
				sq.setQuID(Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("QuID"), "int")));
				sq.setSortID(Integer.valueOf(CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Paixu"), "int")));
				lstResult.add(sq);
			}
		}
		return lstResult;
	}

	@Override
	public List<CommunityMod> GetAnBySQ(int SQID) {
		return null;
	}

	/*************************
	 * @Description: 城市列表 {城市名, 服务地址}，取自默认服务
	***********************/
	@Override
	public List<String[]> GetWebServiceURLByCityName() {
		// Does not use newRequest, so the namespace is always the one a new WebServiceIMPL starts
		// with, whatever city is selected.
		webService = new WebServiceIMPL();
		webService.methodName = "GetWebServiceURLByCityName";
		SoapObject res = webService.GetDataByWebService(new SoapObject(webService.nameSpace, webService.methodName));
		List<String[]> lstResult = new ArrayList<String[]>();
		if (res != null && res.getPropertyCount() > 0) {
			SoapObject so = (SoapObject) res.getProperty(0);
			for (int i = 0; i < so.getPropertyCount(); i++) {
				SoapObject sp = (SoapObject) so.getProperty(i);
				// Each entry is {CityName, Url}. newRequest reads index 1 of the same kind of pair
				// as a namespace.
				lstResult.add(new String[] { CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("CityName"), "String"),
						CharsetUtils.OfJsonSTR(sp.getPrimitivePropertyAsString("Url"), "String") });
			}
		}
		return lstResult;
	}

	@Override
	public String checkVersion() {
		SoapObject soapclient = newRequest(MyApplication.SelectCity, "checkVersion");
		SoapObject res = webService.GetDataByWebService(soapclient);
		// Returns "" when there is no answer, while GetCheckCode returns null in the same case.
		return res != null && res.getPropertyCount() > 0 ? res.getProperty(0).toString() : "";
	}

	@Override
	public String GetCheckCode(String phone) {
		SoapObject soapclient = newRequest(MyApplication.SelectCity, "GetCheckCode");
		soapclient.addProperty("phone", phone);
		SoapObject res = webService.GetDataByWebService(soapclient);
		return res != null && res.getPropertyCount() > 0 ? res.getProperty(0).toString() : null;
	}
}
