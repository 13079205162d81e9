/*
 * ksoap2 的替身(stubs/)：只写 AnalyticalJson 用到的成员。
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/**
	 * Ignored by this stub; ksoap2 uses it when serializing requests.
	 */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/**
	 * 应答元素的第一个子元素的文本，没有时为 null
	 */
	public Object getResponse() {
		Element result = bodyIn == null ? null : firstElement(bodyIn);
		return result == null ? null : result.getTextContent();
	}
}
