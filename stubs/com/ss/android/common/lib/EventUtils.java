// 替身(stand-in):头条统计SDK的事件,统计服务不重建,只记日志。
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {
    public static void setLogin(String method, boolean isSuccess) {
        Log.e("EventUtils", "login " + method);
    }

    public static void setRegister(String method, boolean isSuccess) {
        Log.e("EventUtils", "register " + method);
    }

    public static void setPurchase(String type, String name, String id, int num, String channel, String currency,
                                   boolean isSuccess, int amount) {
        // Only logs success, while the SDK reports these purchase fields.
        Log.e("EventUtils", "purchase " + isSuccess);
    }
}
