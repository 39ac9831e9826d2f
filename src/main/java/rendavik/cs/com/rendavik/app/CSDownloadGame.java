/*
 * JavaScript bridge that hands an APK URL from the page to the system DownloadManager and confirms
 * with a toast. The work is posted to the UI thread because bridge methods are called on a WebView
 * background thread.
 */
package rendavik.cs.com.rendavik.app;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class CSDownloadGame {
    private Activity activity;

    public CSDownloadGame(Activity activity) {
        this.activity = activity;
    }

    //下载游戏apk
    @JavascriptInterface
    public void download(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // Marks the download as an Android package and keeps the system notification shown
                // after the download finishes.
                request.setMimeType("application/vnd.android.package-archive");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(activity, "开始下载游戏", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
