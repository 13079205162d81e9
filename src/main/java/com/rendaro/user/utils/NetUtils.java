/*
 * Reports whether the device has an active, connected network of any type, and logs the result.
 */
package com.rendaro.user.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetUtils {

  private final static String TAG = "NetUtils";

  /**
   * 判断网络是否可用（移动或wifi）
   *
   * @return
   */
  public static boolean hasNet(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);

    // Null when no network is active, which makes the method return false.
    NetworkInfo netinfo = cm.getActiveNetworkInfo();
    if (netinfo != null && netinfo.isConnected()) {
      Log.i(TAG, "The net was connected");
      return true;
    } else {
      Log.i(TAG, "The net was bad!");
      return false;
    }
  }
}
