// 替身(stand-in):头条统计SDK(TeaAgent)不在本项目内,统计服务不重建;只记日志,让调用它的代码能运行。
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    public static void init(TeaConfigBuilder.TeaConfig config) {
        Log.e("TeaAgent", "stand-in: init " + config.channel);
    }

    public static void setDebug(boolean debug) {
        Log.e("TeaAgent", "stand-in: debug " + debug);
    }

    public static void onResume(Context context) {
        Log.e("TeaAgent", "stand-in: onResume");
    }

    public static void onPause(Context context) {
        Log.e("TeaAgent", "stand-in: onPause");
    }
}
