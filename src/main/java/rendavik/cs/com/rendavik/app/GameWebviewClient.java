/*
 * WebViewClient that keeps http and https links inside the WebView and sends every other scheme to
 * an external app. It also provides the static openApp helper that the JavaScript bridges share.
 */
package rendavik.cs.com.rendavik.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class GameWebviewClient extends WebViewClient {
    private Activity activity;

    public GameWebviewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
        } else {
            //weixin://、alipays://、mqqapi://、tel:等交给对应应用
            openApp(activity, url, "未安装相应的应用");
        }
        // Both branches return true, so the WebView never loads a link by itself; http(s) links
        // are loaded explicitly through loadUrl, and the prefix check is case sensitive.
        return true;
    }

    //用对应的应用打开链接,没有时提示
    static void openApp(Context context, String url, String tips) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
        }
    }
}
