/*
 * Fetches the current loan rates for the selected city over SOAP and maps the first object in the
 * response into a LoanRateMod. A fresh WebServiceIMPL is built on each call and aimed at the
 * namespace stored at index 1 of the selected city's cityUrl entry.
 */
package com.fendafen.android.hlw.bll.impl;

import com.fendafen.android.hlw.bll.WebServiceIMPL;
import com.fendafen.android.hlw.entity.LoanRateMod;
import com.fendafen.android.hlw.view.MyApplication;
import com.fendafen.android.hlw.xutils.util.CharsetUtils;

import org.ksoap2.serialization.SoapObject;

/*************************
 * @MethodName: LoanRateIMPL 
 * @Description: 贷款利率
***********************/
public class LoanRateIMPL {
	WebServiceIMPL webService;

	// 服务器未响应时返回null
	public LoanRateMod GetLoanRate() {
		webService = new WebServiceIMPL();
		webService.nameSpace = MyApplication.cityUrl.get(MyApplication.SelectCity)[1];
		webService.methodName = "GetLoanRate";
		// The request carries no parameters. Property 0 of the response holds the rate fields,
		// read by name.
		SoapObject res = webService.GetDataByWebService(new SoapObject(webService.nameSpace, webService.methodName));
		LoanRateMod m = null;
		if (res != null && res.getPropertyCount() > 0) {
			SoapObject o = (SoapObject) res.getProperty(0);
			m = new LoanRateMod();
			// Each value first goes through CharsetUtils.OfJsonSTR with a type tag. Double.valueOf
			// throws NumberFormatException if the resulting string is not a number.
			m.setNusinessRatesFiveUp(Double.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("NusinessRatesFiveUp"), "double")));
			m.setAccumulationFundFiveUp(Double.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("AccumulationFundFiveUp"), "double")));
			m.setAccumulationFundFiveDown(Double.valueOf(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("AccumulationFundFiveDown"), "double")));
			m.setUpdateTime(CharsetUtils.OfJsonSTR(o.getPrimitivePropertyAsString("UpdateTime"), "String"));
		}
		return m;
	}
}
