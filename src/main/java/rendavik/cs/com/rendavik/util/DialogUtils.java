/*
 * Shows a progress dialog that the user cannot cancel, and dismisses it again. The caller keeps
 * the returned Dialog and later passes it to dismiss, which ignores null and dialogs that are
 * already hidden.
 */
package rendavik.cs.com.rendavik.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    //显示加载框
    public static Dialog showProgress(Context context, String message, DialogInterface.OnDismissListener listener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(listener);
        dialog.show();
        return dialog;
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
