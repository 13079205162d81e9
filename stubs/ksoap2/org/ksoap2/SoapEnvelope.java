/*
 * ksoap2 的替身(stubs/)：ksoap2 在这里没有可用的仓库，只写 AnalyticalJson 用到的成员。
 * 按 SOAP 1.1 写出请求，读取应答；应答为 Fault 时抛出异常。
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.ksoap2.serialization.SoapObject;

public class SoapEnvelope {

	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyOut; // 请求
	public Element bodyIn; // 应答 Body 的第一个元素

	public SoapEnvelope(int version) { // 只支持 SOAP 1.1
	}

	/**
	 * 写出请求报文
	 */
	public String write() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
				+ ((SoapObject) bodyOut).toXml() + "</soap:Body></soap:Envelope>";
	}

	/**
	 * 读取应答报文
	 */
	public void parse(InputStream in) throws IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node body = factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
			bodyIn = body == null ? null : firstElement(body);
		} catch (Exception e) {
			throw new IOException("无法解析应答: " + e.getMessage(), e);
		}
		// In this stub a Fault is thrown here as a plain IOException; ksoap2 instead keeps it in
		// bodyIn as a SoapFault.
		if (bodyIn != null && "Fault".equals(bodyIn.getLocalName())) {
			Node fault = bodyIn.getElementsByTagName("faultstring").item(0);
			throw new IOException("SOAP Fault: " + (fault == null ? "" : fault.getTextContent()));
		}
	}

	public static Element firstElement(Node parent) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				return (Element) node;
			}
		}
		return null;
	}
}
