/*
 * Shared configuration values: preference keys, the web-service address and namespace, result and
 * status codes, menu action ids and the page size. The service URL is built once at class load
 * from a host and port that the rendaro.server system property can override.
 */
package com.rendaro.user.utils;

import android.os.Environment;

public class Constant {

  public static final String SHAREDPREF_FIRST = "sharedpref_first";
  public static final String ISFIRSTIN = "isFirstIn";

  // http
  public static final String ENDPOINT = "http://203.0.113.10:7070/fsmy/webservice/androidManageClient?wsdl";

  /**
   * Host and port; the default applies when the property is unset.
   */
  private static final String URL = System.getProperty("rendaro.server", "203.0.113.10:7070");
  private static final String PROJECT_NAME = "fsmy/webservice/androidManageClient?wsdl";
  /**
   * Service address that AnalyticalJson.requestWebService posts to.
   */
  public static final String HTTP_URL = "http://" + URL + "/" + PROJECT_NAME;
  public static final String HTTP_IMAGE = "http://" + URL + "/" + PROJECT_NAME;
  /**
   * Evaluated once when the class loads, with a trailing slash so file names can be appended.
   */
  public static final String SDCARD = Environment.getExternalStorageDirectory() + "/";

  public static final String SUCCESS_CODE = "00000";         // 成功code
/**
 * Namespace given to every SoapObject built in requestWebService.
 */
public static final String NAMESPACE = "http://impl.webService.wood.frontier.com/";

  // 订单状态


  public static final String ORDER_UNPAY = "0";
  public static final String ORDER_COMPLETE = "1";
  public static final String ORDER_AMOUTTOYU = "2";

  public static final String SUCCESS = "success";
  public static final String FAIL = "fail";
  public static final String REPEAT = "repeat";

  // 订单状态
  public static final int ORDER_STATUS_NEW = 0;
  public static final int ORDER_STATUS_SHIPMENTING = 1;
  public static final int ORDER_STATUS_CONFIRM= 2;


  // 长按菜单
  public static final int CLICK_DELETE = 0;     // 删除
  public static final int CLICK_ITEM = 1;       // 点击
  public static final int CLICK_EDIT = 2;       // 编辑

  // 分页加载
  public static final int PAGE_SIZE = 20;

}
