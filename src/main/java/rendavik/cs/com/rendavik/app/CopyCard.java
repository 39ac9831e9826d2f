/*
 * JavaScript bridge that puts a text from the page on the system clipboard under the label "card"
 * and toasts a success message. The work is posted to the UI thread.
 */
package rendavik.cs.com.rendavik.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class CopyCard {
    private Activity activity;

    public CopyCard(Activity activity) {
        this.activity = activity;
    }

    //复制礼包码
    @JavascriptInterface
    public void copyCard(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // This replaces the previous primary clip, so only the latest copied text remains
                // available.
                cm.setPrimaryClip(ClipData.newPlainText("card", text));
                Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
