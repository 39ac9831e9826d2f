// 替身(stand-in):QQ登录SDK,登录服务不重建,只让调用它的代码能运行。
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Tencent {
    public static Tencent createInstance(Context context) {
        return new Tencent();
    }

    //不处理登录结果
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("Tencent", "onActivityResult " + requestCode + "," + resultCode);
        // Always false here, while the QQ SDK hands results to its listener.
        return false;
    }
}
