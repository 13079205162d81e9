/*
 * ksoap2 的替身(stubs/)：只写 AnalyticalJson 用到的成员。
 * 以 text/xml POST 请求到地址，HTTP 错误或 SOAP Fault 抛出异常。
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;

public class HttpTransportSE {

	/**
	 * Never read in this stub; in ksoap2, setting it keeps requestDump and responseDump for each
	 * call.
	 */
	public boolean debug;
	private String mUrl;

	public HttpTransportSE(String url) {
		mUrl = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conn.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
			OutputStream out = conn.getOutputStream();
			out.write(envelope.write().getBytes(StandardCharsets.UTF_8));
			out.close();
			int code = conn.getResponseCode();
			InputStream in = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
			if (in != null && (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_INTERNAL_ERROR)) {
				envelope.parse(in); // Fault 在这里抛出
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
		} finally {
			conn.disconnect();
		}
	}
}
