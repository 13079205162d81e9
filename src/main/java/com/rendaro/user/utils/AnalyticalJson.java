/*
 * Calls the SOAP web service and turns its JSON text into values and entity lists.
 * requestWebService sends a SOAP 1.1 request built from a method name and positional arguments to
 * Constant.HTTP_URL and returns the response as a string. The parsing methods take such strings
 * and read a code or status field, or a JSON array of DayWork or Position records. Exceptions from
 * the network call and from parsing are caught and logged, and a default is returned instead: an
 * empty string, 0, or an empty or partial list.
 */
package com.rendaro.user.utils;

import android.util.Log;

import com.rendaro.user.entity.DayWork;
import com.rendaro.user.entity.Position;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AnalyticalJson {

	private static final String TAG = AnalyticalJson.class.getSimpleName();

	/**
	 * 解析返回的json状态码
	 *
	 * @param response 响应json
	 * @return state 状态码
	 */
	public static String getCode(String response) {
		// Stays "" for an empty response, the text "null", unparseable JSON or a missing code key,
		// since optString returns "" when the key is absent.
		String code = "";
		try {
			if (StringUtils.isNotEmpty(response)) {
				JSONObject jObject = new JSONObject(response);
				code = jObject.optString("code");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * 解析返回的json状态码
	 *
	 * @param response 响应json
	 * @return state 状态码
	 */
	public static int getStatus(String response) {
		// 0 is also the result for empty, unparseable or status-less responses, so it cannot be
		// told apart from a real status of 0.
		int status = 0;
		try {
			if (StringUtils.isNotEmpty(response)) {
				JSONObject jObject = new JSONObject(response);
				status = jObject.optInt("status");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 调用webService接口获取数据
	 *
	 * @param methodName    方法名
	 * @param argumentList  WebService所需参数，依次作为arg0、arg1…传递
	 */

	public static String requestWebService(String methodName,
										   List<Object> argumentList) {

		// Returned unchanged when the call fails or the response is null, so callers get "" in
		// both cases.
		String result = "";
		// 创建HttpTransportSE对象，传递WebService服务器地址
		HttpTransportSE httpTransportSE = new HttpTransportSE(Constant.HTTP_URL);
		// 打印soap消息，调试用
		httpTransportSE.debug = true;
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		SoapObject request = new SoapObject(Constant.NAMESPACE, methodName);
		// Arguments are sent by position: for [5, "x"] the request gets arg0=5 and arg1="x", so
		// the service's parameter names must follow that scheme.
		if (argumentList != null && argumentList.size() > 0){
			for (int i = 0; i < argumentList.size(); i++) {
				request.addProperty("arg"+i, argumentList.get(i));
			}
		}

		envelope.bodyOut = request;
		envelope.dotNet = false;
		// 调用setOutputSoapObject设置请求
		envelope.setOutputSoapObject(request);

		try {
			// 调用webService
			httpTransportSE.call(null, envelope);
			// 获取返回的数据
			if (envelope.getResponse() != null) {
				// toString turns the SOAP response into plain text, which the parsers in this
				// class read as JSON.
				result = envelope.getResponse().toString();
				Log.i(TAG, "WebService返回的结果-->" + result);
			} else {
				Log.i(TAG, "WebService返回的结果-->null");
			}

		} catch (Exception e) {
			// Network and SOAP faults end here; only the message is logged and "" is returned.
			Log.i(TAG, "发生异常" + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}



	/**
	 * 解析工结列表
	 *
	 * @param response 响应json
	 * @return 工单列表
	 */
	public static List<DayWork> getDayWorkList(String response) {
		// Returned empty for an empty response, a body that is not an array, or an empty array.
		List<DayWork> list = new ArrayList<DayWork>();
		try {
			if (StringUtils.isNotEmpty(response)) {
				JSONArray jArray = new JSONArray(response);
				if (jArray != null && jArray.length() > 0) {
					for (int i = 0; i < jArray.length(); i++) {
						// An element that is not an object throws and ends the loop; the catch
						// keeps the entries already added, so the list can be partial.
						JSONObject obj = (JSONObject) jArray.opt(i);
						DayWork dayWork = new DayWork();
						dayWork.setPersonnelName(obj.optString("personnelName"));
						dayWork.setPositionName(obj.optString("positionName"));
						// optDouble gives NaN for a missing or non-numeric key, while optInt gives
						// 0, so fine, workPrice and amoutTo can be NaN.
						dayWork.setFine(obj.optDouble("fine"));
						dayWork.setUnit(obj.optString("unit"));
						dayWork.setWorkLoadCount(obj.optInt("workLoadCount"));
						dayWork.setWorkLoadStatus(obj.optInt("workLoadStatus"));
						dayWork.setWorkLoadTime(obj.optString("workLoadTime"));
						dayWork.setWorkPrice(obj.optDouble("workPrice"));
						dayWork.setAmoutTo(obj.optDouble("amoutTo"));
						list.add(dayWork);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}


	/**
	 * 解析工种列表
	 *
	 * @param response 响应json
	 * @return 工种列表
	 */
	public static List<Position> getPositionList(String response) {
		List<Position> list = new ArrayList<Position>();
		try {
			if (StringUtils.isNotEmpty(response)) {
				JSONArray jArray = new JSONArray(response);
				if (jArray != null && jArray.length() > 0) {
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject obj = (JSONObject) jArray.opt(i);
						Position position = new Position();
						// A missing id becomes 0; the name is read from the positionName key.
						position.setId(obj.optInt("id"));
						position.setName(obj.optString("positionName"));
						list.add(position);

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}



}
