/*
 * Reads community records from the selected city's SOAP service and converts them into
 * CommunityMod objects. getAllList sends the filter as JSON to GetAllAnList, and getCommunityByID
 * sends an id to GetAnTable; both pass each returned SoapObject to the static getCommunityBySoap.
 * That parser copies scalar fields, splits comma-separated price-curve and image strings into
 * lists, and delegates the nearby-facility strings to HouseIMPL.getListByJson. The parser has no
 * try block, so any parsing error propagates to the caller of either method.
 */
package com.fendafen.android.hlw.bll.impl;

import com.google.gson.Gson;
import com.fendafen.android.hlw.bll.CommunityInterface;
import com.fendafen.android.hlw.bll.WebServiceIMPL;
import com.fendafen.android.hlw.entity.CommunityMod;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.util.CharsetUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class CommunityIMPL implements CommunityInterface {

	WebServiceIMPL webService;
	/**
	 * Static so that it can parse a SoapObject without an instance. A NumberFormatException from
	 * any of the Integer, Double or Float conversions escapes to the caller, and no partly filled
	 * object is returned.
	 */
	public static CommunityMod getCommunityBySoap(SoapObject o) {
		CommunityMod aninfoMod = new CommunityMod();
		aninfoMod.setId(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("ID"),"int")));
		aninfoMod.setCommunityName(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("AnName"),"String"));
		aninfoMod.setQuID(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Quid"),"int")));
		aninfoMod.setSqID(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("SQid"),"int")));
		aninfoMod.setSort(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Paixu"),"int")));
		aninfoMod.setQuAddress(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("S1"),"String"));
		aninfoMod.setHouseYear(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("S2"),"String"));
		aninfoMod.setPropertyCompany(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("S3"),"String"));
		aninfoMod.setPropertyCharges(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("S4"),"String"));
		aninfoMod.setHouseStruce(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("S5"),"String"));
		aninfoMod.setDevelopers(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("S6"),"String"));
		aninfoMod.setFirstStrSmaal(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("S13"),"String"));
		// Each numeric field passes a type hint ("int", "Double" or "float") to OfJsonSTR, and the
		// result is then parsed by the matching valueOf.
		aninfoMod.setLongitude(Double.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("S15"),"Double")));
		aninfoMod.setLatitude(Double.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("S16"),"Double")));
		aninfoMod.setVolumeRate(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("S17"),"String"));
		aninfoMod.setGreenRage(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("S18"),"String"));
		aninfoMod.setAllUserCount(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("S19"),"int")));
		aninfoMod.setPropertyType(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("S20"),"String"));
		aninfoMod.setCheckTime(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("S21"),"String"));
		aninfoMod.setMap_x(Float.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Map_x"),"float")));
		aninfoMod.setMap_y(Float.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Map_y"),"float")));
		aninfoMod.setSellUnitPrice(Double.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("I"),"Double")));
		aninfoMod.setRentalUnitPrice(Double.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("I3"),"Double")));
		aninfoMod.setSellCount(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("I1"),"int")));
		aninfoMod.setRentalCount(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("I2"),"int")));
		aninfoMod.setAdministrativeDivision(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("A"),"String"));
		aninfoMod.setSmallImage(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("A2"),"String"));
		aninfoMod.setShopName(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("_A1"),"String"));
		aninfoMod.setMoon(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("t25"),"int")));
		aninfoMod.setUpMoon(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("t26"),"int")));
		aninfoMod.set_RGValueSecond(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Bfb"),"String"));
		aninfoMod.set_RGTypeSecond(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Bfbfh"),"int")));
		aninfoMod.set_RGValueRental(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Zbfb"),"String"));
		aninfoMod.set_RGTypeRental(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Zbfbfh"),"int")));
		// t27 holds months and t28 holds values as parallel comma-separated lists. For example,
		// "1,2,3" and "10.5,11,12" give months [1, 2, 3] and values [10.5, 11.0, 12.0].
		String rentalMoon = CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("t27"),"String");
		String rentalData = CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("t28"),"String");
		// When either string is empty, the rental curve setters are never called and the curve
		// fields keep their defaults.
		if(rentalMoon!=null && !rentalMoon.isEmpty() && !rentalData.isEmpty()){
			List<Integer> moonList=new ArrayList<Integer>();
			List<Double> dataList=new ArrayList<Double>();
			String[] moons= rentalMoon.split(",");
			String[] datas=rentalData.split(",");
			// The loop runs over the number of months, so the data string must have at least as
			// many entries as the month string.
			for(int i=0;i<moons.length;i++){
				moonList.add(Integer.valueOf(moons[i]));
				dataList.add(Double.valueOf(datas[i]));
			}
			aninfoMod.setCurveDataRental(dataList);
			aninfoMod.setCurveMoonRental(moonList);
		}
		
		// The image string is read here but split only after the sell curve has been built.
		String images=CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("t33"),"String");
		// The sell curve is paired the same way as the rental curve: t35 holds months and t36
		// holds values, index by index.
		String sellMoon = CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("t35"),"String");
		String sellData = CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("t36"),"String");
		if(sellMoon!=null && !sellMoon.isEmpty() && !sellData.isEmpty()){
			List<Integer> moonList=new ArrayList<Integer>();
			List<Double> dataList=new ArrayList<Double>();
			String[] moons= sellMoon.split(",");
			String[] datas=sellData.split(",");
			for(int i=0;i<moons.length;i++){
				moonList.add(Integer.valueOf(moons[i]));
				dataList.add(Double.valueOf(datas[i]));
			}
			aninfoMod.setCurveDataSell(dataList);
			aninfoMod.setCurveMoonSell(moonList);
		}
		// Splitting on commas keeps the order, so "a.jpg,b.jpg" gives a list of two images; when
		// the string is empty, setListImg is not called.
		if(images!=null && !images.isEmpty()){
			List<String> listImage = new ArrayList<String>();
			for (String s : images.split(",")) {
				listImage.add(s);
			}
			aninfoMod.setListImg(listImage);
		}
		
		// The five nearby-facility strings (Site, School, Hospital, FoodBeverage, Mall) each go
		// through HouseIMPL.getListByJson to become the traffic, education, medical, restaurant
		// and shop lists.
		String site=CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Site"),"String");
		aninfoMod.setTraffic(HouseIMPL.getListByJson(site));
		
		String school=CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("School"),"String");
		aninfoMod.setEducation(HouseIMPL.getListByJson(school));
		
		String Hospital=CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Hospital"),"String");
		aninfoMod.setMedical(HouseIMPL.getListByJson(Hospital));
		
		String FoodBeverage=CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("FoodBeverage"),"String");
		aninfoMod.setRestaurant(HouseIMPL.getListByJson(FoodBeverage));
		
		String Mall=CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Mall"),"String");
		aninfoMod.setShop(HouseIMPL.getListByJson(Mall));
		return aninfoMod;
	}

	@Override
	public List<CommunityMod> getAllList(JsonRequestMod jsonRequestMod) {
		String nameSpace=MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService=new WebServiceIMPL();
		webService.nameSpace=nameSpace;
		webService.methodName="GetAllAnList";
		SoapObject soa=new SoapObject(webService.nameSpace, webService.methodName);
		soa.addProperty("modelJson",new Gson().toJson(jsonRequestMod));
		SoapObject object = webService.GetDataByWebService(soa);
		List<CommunityMod> listAnInfo=new ArrayList<CommunityMod>();
		if(object!=null && object.getPropertyCount()>0){
			SoapObject oo=(SoapObject) object.getProperty(0);
			// Each child of the first property is one community record and is parsed in service
			// order.
			int count = oo.getPropertyCount();
			for (int i = 0; i < count; i++) {
				SoapObject o = (SoapObject) oo.getProperty(i);
				CommunityMod aninfoMod=new CommunityMod();
				aninfoMod = getCommunityBySoap(o);
				listAnInfo.add(aninfoMod);
			}
		}
		return listAnInfo;
	}

	@Override
	public CommunityMod getCommunityByID(int id) {
		String nameSpace=MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService=new WebServiceIMPL();
		webService.nameSpace=nameSpace;
		webService.methodName="GetAnTable";
		SoapObject soa=new SoapObject(webService.nameSpace, webService.methodName);
		soa.addProperty("id",id);
		SoapObject object = webService.GetDataByWebService(soa);
		CommunityMod aninfoMod =new CommunityMod();
		if(object!=null && object.getPropertyCount()>0){
			SoapObject o=(SoapObject) object.getProperty(0);
			aninfoMod=getCommunityBySoap(o);
		}
		return aninfoMod;
	}

}
