// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (not on Maven Central):
// SoapObject <-> SOAP 1.1 envelope, the members WebServiceIMPL uses.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	// .NET style: the method element carries its namespace as the default one, so its children are in it too
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
	}

	@Override
	public void write(XmlSerializer xs) throws IOException {
		SoapObject so = (SoapObject) bodyOut;
		String ns = dotNet ? so.namespace : "";
		xs.setPrefix("v", ENV);
		xs.startTag(ENV, "Envelope");
		xs.startTag(ENV, "Header").endTag(ENV, "Header");
		xs.startTag(ENV, "Body");
		if (dotNet)
			xs.setPrefix("", so.namespace);
		xs.startTag(so.namespace, so.name);
		for (int i = 0; i < so.names.size(); i++)
			xs.startTag(ns, so.names.get(i)).text(String.valueOf(so.values.get(i))).endTag(ns, so.names.get(i));
		xs.endTag(so.namespace, so.name);
		xs.endTag(ENV, "Body");
		xs.endTag(ENV, "Envelope");
		xs.endDocument();
	}

	@Override
	public void parse(XmlPullParser p) throws IOException, XmlPullParserException {
		p.nextTag();
		p.require(XmlPullParser.START_TAG, ENV, "Envelope");
		while (p.nextTag() == XmlPullParser.START_TAG && !"Body".equals(p.getName()))
			read(p, "Header");
		p.require(XmlPullParser.START_TAG, ENV, "Body");
		p.nextTag();
		bodyIn = read(p, p.getName());
	}

	// the element the parser stands on: text only -> its text, else a SoapObject of its children
	private Object read(XmlPullParser p, String typeName) throws IOException, XmlPullParserException {
		SoapObject so = new SoapObject(p.getNamespace(), typeName);
		String text = null;
		while (p.next() != XmlPullParser.END_TAG) {
			if (p.getEventType() == XmlPullParser.TEXT)
				text = p.getText();
			else if (p.getEventType() == XmlPullParser.START_TAG)
				so.addProperty(p.getName(), read(p, "anyType"));
		}
		return text != null && so.getPropertyCount() == 0 ? text : so;
	}
}
