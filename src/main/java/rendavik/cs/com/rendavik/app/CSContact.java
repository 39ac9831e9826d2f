/*
 * JavaScript bridge that lets a web page open a QQ chat with a given number. The call moves to the
 * UI thread and hands a chat URI to GameWebviewClient.openApp.
 */
package rendavik.cs.com.rendavik.app;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class CSContact {
    private Activity activity;

    public CSContact(Activity activity) {
        this.activity = activity;
    }

    //联系客服QQ
    @JavascriptInterface
    public void contact(final String qq) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameWebviewClient.openApp(activity, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq, "请先安装QQ");
            }
        });
    }
}
