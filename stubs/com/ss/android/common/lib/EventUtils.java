// 替身(stand-in):头条统计SDK的事件接口,统计服务不重建;只记日志。
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    public static void setLogin(String method, boolean isSuccess) {
        Log.e("EventUtils", "stand-in: login " + method + " " + isSuccess);
    }

    public static void setRegister(String method, boolean isSuccess) {
        Log.e("EventUtils", "stand-in: register " + method + " " + isSuccess);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.e("EventUtils", "stand-in: purchase " + isSuccess + " " + currencyAmount);
    }
}
