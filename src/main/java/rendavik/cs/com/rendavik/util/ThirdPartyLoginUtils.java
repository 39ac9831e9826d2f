/*
 * Holds one static Tencent SDK instance. initSDK must run first; before that, onActivityResult
 * silently drops results.
 */
package rendavik.cs.com.rendavik.util;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.Tencent;

public class ThirdPartyLoginUtils {
    private static Tencent mTencent;

    //初始化第三方(QQ)登录
    public static void initSDK(Activity activity) {
        // Passes the application context, so the activity itself is not handed to the static
        // instance.
        mTencent = Tencent.createInstance(activity.getApplicationContext());
    }

    //activity回调交给第三方登录
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
