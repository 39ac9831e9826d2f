/*
 * JavaScript bridge that passes a payment URL from the page unchanged to GameWebviewClient.openApp
 * on the UI thread. If no app can handle it, a toast asks the user to install QQ.
 */
package rendavik.cs.com.rendavik.app;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class CSQQPay {
    private Activity activity;

    public CSQQPay(Activity activity) {
        this.activity = activity;
    }

    //QQ钱包支付
    @JavascriptInterface
    public void qqPay(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameWebviewClient.openApp(activity, url, "请先安装QQ");
            }
        });
    }
}
