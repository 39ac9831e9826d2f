// 替身(stand-in):QQ登录SDK不在本项目内,登录服务不重建;这里只有本项目调用的成员,让调用它的代码能运行。
package com.tencent.tauth;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(Context context) {
        Log.e("Tencent", "stand-in: createInstance " + context.getPackageName());
        return new Tencent();
    }

    //替身不处理登录结果
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("Tencent", "stand-in: onActivityResult " + requestCode + "," + resultCode);
        return false;
    }
}
