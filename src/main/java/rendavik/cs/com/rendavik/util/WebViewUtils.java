/*
 * Lazily created singleton that configures a WebView. JavaScript must be enabled so that the page
 * can reach the registered bridge objects, and DOM storage is turned on for the page's local
 * storage.
 */
package rendavik.cs.com.rendavik.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {
    private static WebViewUtils webViewUtils;

    public static WebViewUtils getIntance() {
        if (webViewUtils == null) {
            webViewUtils = new WebViewUtils();
        }
        return webViewUtils;
    }

    public void webviewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //页面适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
