/*
 * ksoap2 的替身(stubs/)：只写 AnalyticalJson 用到的成员。
 * 方法元素在给定的命名空间里，每个属性是一个子元素。
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	private String mNamespace;
	private String mName;
	private List<String[]> mProperties = new ArrayList<String[]>();

	public SoapObject(String namespace, String name) {
		mNamespace = namespace;
		mName = name;
	}

	public SoapObject addProperty(String name, Object value) {
		// Values are stored as toString text, with null as an empty string, whereas ksoap2 keeps
		// the value object itself.
		mProperties.add(new String[] { name, value == null ? "" : value.toString() });
		return this;
	}

	public String toXml() {
		StringBuilder sb = new StringBuilder("<n0:" + mName + " xmlns:n0=\"" + escape(mNamespace) + "\">");
		for (String[] property : mProperties) {
			sb.append("<" + property[0] + ">" + escape(property[1]) + "</" + property[0] + ">");
		}
		return sb.append("</n0:" + mName + ">").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
