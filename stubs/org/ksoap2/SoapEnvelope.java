// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (not on Maven Central): the members WebServiceIMPL uses.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {
	public static final int VER10 = 100;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	public Object bodyOut;

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	// writes the SOAP 1.1 request envelope around bodyOut
	public abstract void write(XmlSerializer xs) throws IOException;

	// reads a SOAP 1.1 response envelope; bodyIn = the first element of its Body
	public abstract void parse(XmlPullParser p) throws IOException, XmlPullParserException;
}
