/*
 * Declares lookups of reference data: communities inside a latitude and longitude box under a JSON
 * request, Qu lists by city, communities and SQ lists by Qu, communities by SQ, service URL rows
 * as string arrays, a version check and a check code for a phone.
 */
package com.fendafen.android.hlw.bll;

import com.fendafen.android.hlw.entity.CommunityMod;
import com.fendafen.android.hlw.entity.JsonRequestMod;
import com.fendafen.android.hlw.entity.QuIDMod;
import com.fendafen.android.hlw.entity.SQIDMod;

import java.util.List;

public interface ParameterValueInterface {
	public List<CommunityMod> GetAnInfoByCoordinate(double latMin,double latMax,double lngMin,double lngMax,JsonRequestMod JsonRequest);
	public List<QuIDMod> GetQuListByCity(int CityID);
	public List<CommunityMod> GetAnByQu(int QuID);
	public List<SQIDMod> GetSQListByQu(int QuID);
	public List<CommunityMod> GetAnBySQ(int SQID);
	public List<String[]> GetWebServiceURLByCityName();
	public String checkVersion();
	public String GetCheckCode(String phone);

}
