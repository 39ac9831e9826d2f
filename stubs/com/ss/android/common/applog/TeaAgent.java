// 替身(stand-in):头条统计SDK,统计服务不重建,只记日志。
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    /**
     * Only logs here, while the SDK's init starts event reporting.
     */
    public static void init(TeaConfigBuilder config) {
        Log.e("TeaAgent", "init");
    }

    public static void setDebug(boolean debug) {
    }

    public static void onResume(Context context) {
        Log.e("TeaAgent", "onResume");
    }

    public static void onPause(Context context) {
        Log.e("TeaAgent", "onPause");
    }
}
