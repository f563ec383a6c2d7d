// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (not on Maven Central): a named element with
// ordered properties. Values are Strings for text-only elements and SoapObjects for the others (an empty element
// is an empty SoapObject).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	String namespace;
	String name;
	List<String> names = new ArrayList<String>();
	List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public Object getProperty(String name) {
		int i = names.indexOf(name);
		if (i < 0)
			throw new RuntimeException("illegal property: " + name);
		return values.get(i);
	}

	public String getPrimitivePropertyAsString(String name) {
		Object value = getProperty(name);
		return value == null || value instanceof SoapObject ? "" : value.toString();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name + "{");
		for (int i = 0; i < values.size(); i++)
			sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		return sb.append('}').toString();
	}
}
