/*
 * Fetches the game's start address from the server and loads it into the WebView, replacing the
 * welcome image. startLogin shows a progress dialog and posts a fixed parameter map to
 * Constants.URL_GET_GAMEURL. In the callback it dismisses the dialog and then loads a freshly
 * built URL, falls back to the last URL saved in preferences, or shows the welcome image with an
 * error toast. The built URL is saved under the key "loginUrl", so a later empty response has
 * something to load.
 */
package rendavik.cs.com.rendavik.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import rendavik.cs.com.rendavik.app.CSContact;
import rendavik.cs.com.rendavik.app.CSDownloadGame;
import rendavik.cs.com.rendavik.app.CSQQPay;
import rendavik.cs.com.rendavik.app.CopyCard;
import rendavik.cs.com.rendavik.app.JSUtils;
import rendavik.cs.com.rendavik.common.Constants;
import rendavik.cs.com.rendavik.common.http.CSMasterHttpCallBack;
import rendavik.cs.com.rendavik.http.CSHttpRequestAsyTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {
    private static LoginUtils loginUtils;
    private Dialog progressDialog;
    /**
     * Lock object used while creating the singleton.
     */
    private static Object[] objects = new Object[0];

    /**
     * Returns the single shared instance, creating it on first use.
     */
    public static LoginUtils getIntance() {
        if (loginUtils == null) {
            synchronized (objects) {
                loginUtils = new LoginUtils();
            }
        }


        return loginUtils;
    }

    /**
     * progressDialog is the only instance state; it holds the dialog from the latest call and is
     * cleared once that call's response arrives.
     */
    public void startLogin(final Activity context, final ImageView iv_welcome, final WebView contentWebView, String device_imei, String referer){
        Map<String, Object> map = new HashMap<>();
        map.put("do", "filter_data");
        map.put("name", "%E6%B8%B8%E6%88%8F%E5%90%AF%E5%8A%A8HA2");
        map.put("postfix", "aclick2");
        try {
            // The package name is URL-encoded before it goes into the map; if encoding fails, the
            // key is left out.
            map.put("map[title]",URLEncoder.encode(context.getPackageName(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        progressDialog = DialogUtils.showProgress(context, "数据加载ing...", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // onResponse dismisses the dialog on every path, while onCancel dismisses it only if it is
        // still set.
        CSHttpRequestAsyTask.newInstance().doPost(Constants.URL_GET_GAMEURL, map, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                DialogUtils.dismiss(progressDialog);
                progressDialog = null;

                if (response != null) {
                    // An empty array means the server returned no entry. The URL saved on an
                    // earlier success is reused, and with none saved the welcome image stays and
                    // an error toast is shown.
                    if (response.equals("[]")) {
                        String saveUrl = (String) SharedPreferenceUtil.getPreference(context, "loginUrl", "");
                        if (saveUrl != null && !saveUrl.equals("")) {
                            L.e("tag", "保存url:" + saveUrl);
                            contentWebView.loadUrl(saveUrl);
                            iv_welcome.setVisibility(View.GONE);
                            contentWebView.setVisibility(View.VISIBLE);
                        }else {
                            Toast.makeText(context, "请求失败，请检查网络重试!", Toast.LENGTH_LONG).show();
                            iv_welcome.setVisibility(View.VISIBLE);
                            contentWebView.setVisibility(View.GONE);
                        }
                    } else {
                        try {
                            ToutiaoSDKUtil.collectToutiaoLogin("mobile");
                            // The page is shown before parsing; if parsing throws, the catch below
                            // restores the welcome image.
                            iv_welcome.setVisibility(View.GONE);
                            contentWebView.setVisibility(View.VISIBLE);
                            // Strips the first and last characters, turning a one-element array
                            // such as [{"ext4":"..."}] into the object text {"ext4":"..."}.
                            String result = response.substring(1, response.length() - 1);
                            L.e("tag", result);
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws JSONException when ext4 is missing, and the outer
                            // catch turns that into the error toast.
                            Log.e("tag", jsonObject.getString("ext4"));
                            String loginUrl = "";
                            try {
                                String device_carrier = URLEncoder.encode(DevicesUtil.getCarrierType(context), "utf-8");
                                String device_model = URLEncoder.encode(DevicesUtil.getPhoneModel(), "utf-8");
                                // The device values are appended with '&', so they extend a query
                                // string already present in ext4; the game id is read from config
                                // again rather than taken from a parameter.
                                loginUrl = jsonObject.getString("ext4") + "&device_imei=" + device_imei +
                                        "&referer=" + referer +  "&lm=" + referer + "&device_carrier=" + device_carrier +
                                        "&device_model=" + device_model + "&device_network="+ DevicesUtil.buildNetworkState(context) +
                                        "&device_os=android" + "&game=" + ChannelUtil.loadConfig(context);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            contentWebView.loadUrl(loginUrl);
                            Log.e("tag", "登录链接：" + loginUrl);
                            // Saved so a later empty response can fall back to this URL.
                            SharedPreferenceUtil.savePreference(context, "loginUrl", loginUrl);
                            contentWebView.addJavascriptInterface(new CopyCard(context), "PrtScFun");
                            contentWebView.addJavascriptInterface(new CSQQPay(context), "QQPay");
                            contentWebView.addJavascriptInterface(new JSUtils(context,contentWebView,loginUrl), "AndroidUtils");
                            // The Contact and DownloadGame interfaces are exposed only when
                            // ISH5PAGESDK is false.
                            if (!Constants.ISH5PAGESDK){
                                contentWebView.addJavascriptInterface(new CSContact(context), "Contact");
                                contentWebView.addJavascriptInterface(new CSDownloadGame(context), "DownloadGame");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, "请求失败，请检查网络重试!", Toast.LENGTH_LONG).show();
                            iv_welcome.setVisibility(View.VISIBLE);
                            contentWebView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A null response gets the same handling as a failed parse.
                    Toast.makeText(context, "请求失败，请检查网络重试!", Toast.LENGTH_LONG).show();
                    iv_welcome.setVisibility(View.VISIBLE);
                    contentWebView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
            }
        });

    }
}
