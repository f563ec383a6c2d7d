// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (not on Maven Central): a SOAP 1.1 call by
// HTTP POST over HttpURLConnection (which honours Java's http.proxyHost/http.proxyPort).
package org.ksoap2.transport;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
	private String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(20000);
		con.setReadTimeout(20000);
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("SOAPAction", soapAction);
		con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		try {
			OutputStream os = con.getOutputStream();
			XmlSerializer xs = Xml.newSerializer();
			xs.setOutput(os, "UTF-8");
			envelope.write(xs);
			os.close();
			// An HTTP error status makes getInputStream throw an IOException, so a SOAP fault sent
			// with status 500 is never parsed, as ksoap2 would parse it.
			InputStream is = con.getInputStream();
			XmlPullParser p = Xml.newPullParser();
			p.setInput(is, null);
			envelope.parse(p);
			is.close();
		} finally {
			con.disconnect();
		}
	}
}
