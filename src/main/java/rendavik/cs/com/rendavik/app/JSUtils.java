/*
 * JavaScript bridge whose reLogin call reloads, into the WebView, the login URL given at
 * construction. The load is posted to the UI thread because WebView methods must run there.
 */
package rendavik.cs.com.rendavik.app;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JSUtils {
    private Activity activity;
    private WebView webView;
    private String loginUrl;

    public JSUtils(Activity activity, WebView webView, String loginUrl) {
        this.activity = activity;
        this.webView = webView;
        this.loginUrl = loginUrl;
    }

    //重新登录
    @JavascriptInterface
    public void reLogin() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(loginUrl);
            }
        });
    }
}
