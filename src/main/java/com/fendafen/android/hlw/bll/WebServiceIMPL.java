/*
 * Sends a prepared SOAP request to a fixed .asmx endpoint through ksoap2 and returns the response
 * body. The namespace, method name and endpoint are public, mutable fields shared by every call
 * made on one instance.
 */
package com.fendafen.android.hlw.bll;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 服务类
 * 
 */
public class WebServiceIMPL {
	public  String nameSpace = "http://webservice.example/WebService/";
	public  String methodName = "GetArea";
	public  String endPoint = nameSpace + "WebService.asmx";	
	public SoapObject soapObject;
	public WebServiceIMPL() {

	}
    public SoapObject GetDataByWebService(SoapObject request){
    	// The endpoint is rebuilt from nameSpace on each call, so a changed namespace takes effect
    	// on the next request.
    	endPoint=nameSpace + "WebService.asmx";
        SoapObject result = null;
		SoapSerializationEnvelope soapSerializationEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
		 soapSerializationEnvelope.bodyOut = request;
		 
		// This is a SOAP 1.1 envelope with ksoap2's .NET-style encoding, which .asmx services use.
		soapSerializationEnvelope.dotNet = true;
		soapSerializationEnvelope.setOutputSoapObject(request);

		HttpTransportSE httpTransportSE = new HttpTransportSE(endPoint);
		try {
			// The SOAP action comes from the methodName field, not from the request, so any
			// request is sent with the action "GetArea" unless methodName is changed first.
			httpTransportSE.call(nameSpace + methodName, soapSerializationEnvelope);
			result = (SoapObject) soapSerializationEnvelope.bodyIn;
		} catch (Exception e) {
			Log.v("nameSpace", nameSpace);
			Log.v("methodName", methodName);
			Log.v("endpoint", endPoint);			
		    e.toString();
		    e.printStackTrace();
		}
		return result;
    }
}
