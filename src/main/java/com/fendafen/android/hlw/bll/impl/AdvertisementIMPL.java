/*
 * Fetches the advertisement list from the SOAP service of the currently selected city and turns
 * each returned entry into an AdvertisementMod. GetAdvertisementList takes the namespace from
 * element 1 of the selected city's cityUrl entry, sends the request through a fresh
 * WebServiceIMPL, and hands each child of the first result property to the private parser.
 */
package com.fendafen.android.hlw.bll.impl;

import com.fendafen.android.hlw.bll.WebServiceIMPL;
import com.fendafen.android.hlw.entity.AdvertisementMod;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.util.CharsetUtils;
import com.fendafen.android.hlw.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class AdvertisementIMPL {

	WebServiceIMPL webService;
	
	/**
	 * Returns null rather than an empty list when the service gives back null or no properties, so
	 * callers must check for null before iterating.
	 */
	public List<AdvertisementMod> GetAdvertisementList(){
		webService=new WebServiceIMPL();
		webService.nameSpace=MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService.methodName="GetAdvertisementModList";
		SoapObject obj= new SoapObject(webService.nameSpace, webService.methodName);
		obj=webService.GetDataByWebService(obj);
		List<AdvertisementMod> advertisementList=null;
		AdvertisementMod advertisementMod=null;
		if(obj!=null && obj.getPropertyCount()>0){
			advertisementList= new ArrayList<AdvertisementMod>();
			// The first property is a wrapper whose children are the individual advertisements,
			// one SoapObject each.
			SoapObject o=(SoapObject) obj.getProperty(0);
			for(int i=0;i<o.getPropertyCount();i++){
				advertisementMod=ResolveAdvertisementModByJson((SoapObject) o.getProperty(i));
				advertisementList.add(advertisementMod);
			}
		}
		return advertisementList;
	}
	
	private AdvertisementMod ResolveAdvertisementModByJson(SoapObject o){
		AdvertisementMod m=new AdvertisementMod();
		// A failure in any field stops parsing at that point; the exception is only logged, and
		// the partly filled object is still returned and added to the list.
		try {
			m.setTitle(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Title"),"String"));
			m.setType(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Type"),"int")));
			// Type picks which fields are read: 0 reads Url and ImgUrl, 1 to 3 read HouseId and
			// ImgUrl, and any other value keeps only Title and Type.
			switch(m.getType()){
			case 0:
				m.setUrl(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("Url"),"String"));
				m.setImgUrl(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("ImgUrl"),"String"));
				break;
			case 1:
			case 2:
			case 3:
				m.setHouseId(Integer.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("HouseId"),"int")));
				m.setImgUrl(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("ImgUrl"),"String"));
				break;
			}
			
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
		}
		return m;
	}
}
