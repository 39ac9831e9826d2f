/*
 * WebChromeClient that answers a page's file input by opening the gallery picker. The activity
 * must forward results for REQUEST_PICK_IMAGE to uploadImgFromSysPhotos, which hands the picked
 * image back to the page.
 */
package rendavik.cs.com.rendavik.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewUpload extends WebChromeClient {
    public static final int REQUEST_PICK_IMAGE = 10001;
    private Activity activity;
    private ValueCallback<Uri[]> uploadCallback;

    public WebViewUpload(Activity activity) {
        this.activity = activity;
    }

    //页面选择文件,打开系统相册
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Only one pending callback is kept; opening a second chooser before a result arrives
        // replaces the first.
        uploadCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
        return true;
    }

    //相册回调,取消时传null
    public void uploadImgFromSysPhotos(int resultCode, Intent data) {
        if (uploadCallback == null) {
            return;
        }
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        uploadCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
        // Clearing the callback makes each chooser fire once; a later result with no chooser
        // pending is ignored.
        uploadCallback = null;
    }
}
