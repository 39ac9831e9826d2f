/*
 * Long-press listener for the WebView. When the pressed element is an image, it downloads the
 * image on a new thread, decodes it to a Bitmap, inserts it into the system image store and toasts
 * the outcome on the UI thread.
 */
package rendavik.cs.com.rendavik.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;

import rendavik.cs.com.rendavik.util.L;

public class ImageDowload implements View.OnLongClickListener {
    private Activity activity;
    private WebView webView;

    public ImageDowload(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    //长按图片保存到相册
    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = webView.getHitTestResult();
        // A null hit result is treated as unknown, so the check below rejects it before getExtra
        // is reached.
        int type = result == null ? WebView.HitTestResult.UNKNOWN_TYPE : result.getType();
        if (type != WebView.HitTestResult.IMAGE_TYPE && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // Returning false leaves the long press on links, text and other types unconsumed.
            return false;
        }
        final String imgUrl = result.getExtra();
        // Network and decoding stay off the UI thread; the toast is posted back because Toast
        // needs the main looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = saveImage(imgUrl);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, saved ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
        return true;
    }

    private boolean saveImage(String imgUrl) {
        try {
            InputStream in = new URL(imgUrl).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // Saving succeeds only when the stream decodes to a bitmap and insertImage returns a
            // non-null location; the current time in milliseconds keeps each title distinct.
            return bitmap != null && MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    bitmap, "img_" + System.currentTimeMillis(), "") != null;
        } catch (Exception e) {
            L.e("tag", "保存图片失败:" + e);
            return false;
        }
    }
}
