/*
 * Hosts the game page in a WebView inside a title-less window that keeps the screen on. onCreate
 * reads the game and channel ids from configuration and sets up the WebView and its clients. It
 * then hands the WebView and the welcome image to LoginUtils.startLogin, which fetches the game
 * address and swaps the image for the page. Later lifecycle callbacks forward resume and pause to
 * the WebView and the TeaAgent wrapper, and onActivityResult separates image-picker results from
 * payment results. The back key either needs a double press or shows an exit dialog, chosen by
 * Constants.ISH5PAGESDK.
 */
package rendavik.cs.com.rendavik;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import rendavik.cs.com.rendavik.app.GameWebviewClient;
import rendavik.cs.com.rendavik.common.Constants;
import rendavik.cs.com.rendavik.common.http.CSExitCallback;
import rendavik.cs.com.rendavik.impl.ImageDowload;
import rendavik.cs.com.rendavik.util.CSDataUtils;
import rendavik.cs.com.rendavik.util.CSExitDialog;
import rendavik.cs.com.rendavik.util.ChannelUtil;
import rendavik.cs.com.rendavik.util.DevicesUtil;
import rendavik.cs.com.rendavik.util.L;
import rendavik.cs.com.rendavik.util.LoginUtils;
import rendavik.cs.com.rendavik.util.ScrnFitUtil;
import rendavik.cs.com.rendavik.util.ThirdPartyLoginUtils;
import rendavik.cs.com.rendavik.util.ToutiaoSDKUtil;
import rendavik.cs.com.rendavik.util.WebViewUpload;
import rendavik.cs.com.rendavik.util.WebViewUtils;

public class MainActivity extends Activity {
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    private WebView contentWebView = null;
    protected Activity mContext;
    private String gameId;
    private String device_imei;
    private String referer;
    private String channel;
    private CSExitDialog exitDialog;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    private long exitTime = 0;
    private ImageView iv_welcome;
    private WebViewUpload chromeClient;
    private TextView tv_fit;
    /**
     * Request code for the phone-state permission; onRequestPermissionsResult does not check it.
     */
    final int REQUEST_PHONE_STATE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request is asynchronous, so getIMEI below runs before the user answers;
        // onRequestPermissionsResult reads the identifier again afterwards.
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        }
        ThirdPartyLoginUtils.initSDK(this);
        device_imei = DevicesUtil.getIMEI(this);
        Log.e("tag", "设备号：" + device_imei);
        mContext = this;
        // Must run before setContentView, because requestWindowFeature throws once content has
        // been set.
        setTranslucentStatus();
        setContentView(R.layout.activity_main);
        contentWebView = findViewById(R.id.webview);
        iv_welcome = findViewById(R.id.iv_welcome);
        tv_fit = findViewById(R.id.tv_fit);
        gameId = ChannelUtil.loadConfig(this);//这是游戏id
        L.e("tag", "gameid:" + gameId);
        // Without a game id nothing else is set up: the WebView keeps its default settings, no
        // login request is sent and the welcome image stays.
        if (TextUtils.isEmpty(gameId)) {
            Toast.makeText(MainActivity.this, "游戏id不能为空,请在配置中填写", Toast.LENGTH_LONG).show();
            return;
        }
        WebViewUtils.getIntance().webviewSetting(contentWebView);
        referer = ChannelUtil.getChannelId(this); //这是渠道id
        // Published in shared static state so code outside this activity can read the channel id.
        Constants.CHANNID = referer;
        L.e("tag", "渠道id:" +referer);
        ToutiaoSDKUtil.initToutiao(this,referer);
        CSDataUtils.active(this,gameId,device_imei,referer);//开启游戏激活统计

        // Starts the request that decides which URL the WebView loads; LoginUtils falls back to
        // the last saved URL when the server returns no entry.
        LoginUtils.getIntance().startLogin(this,iv_welcome,contentWebView,device_imei,referer);
        contentWebView.setWebViewClient(new GameWebviewClient(this));
        // Kept in a field because onActivityResult must hand picked images back to this same
        // client.
        chromeClient = new WebViewUpload(MainActivity.this);
        contentWebView.setWebChromeClient(chromeClient);//上传照片回调
        contentWebView.setOnLongClickListener(new ImageDowload(this, contentWebView));
        //屏幕刘海适配
        scrnFitConf();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("tag", "onResume");
        ToutiaoSDKUtil.toutiaoResume(this);//打开头条激活
        contentWebView.onResume();
        if (contentWebView != null) {
            contentWebView.resumeTimers();
        }
    }

    @Override
    public void onStop() {
        Log.e("tag","stop");
        super.onStop();
    }

    private void setTranslucentStatus() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true below consumes the back press, so the default handling, which would
        // finish the activity, never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (Constants.ISH5PAGESDK){
                // Example: a press at t=10,000 ms shows the toast; a second press at 11,500
                // finishes, because the gap of 1,500 is not over 2,000, while one at 12,500 shows
                // the toast again and restarts the window.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(),
                            "再按一次退出游戏", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }else {
                // A new dialog is built on each press; the field keeps the latest one so onDestroy
                // can dismiss it.
                exitDialog = new CSExitDialog(this);
                exitDialog.setExiCallback(new CSExitCallback() {
                    @Override
                    public void onExit() {
                        MainActivity.this.finish();
                    }
                });
                exitDialog.show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-reads the identifier whatever the request code or grant outcome; the value already
        // passed to startLogin in onCreate is not changed by this.
        device_imei = DevicesUtil.getIMEI(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contentWebView != null) {
            contentWebView.destroy();
        }

        // A dialog still showing when the activity is destroyed would otherwise be reported by
        // Android as a leaked window.
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("tag", "微信支付activity回调");
        // Any other request code is handled as a payment result carried in the "resultCode" extra.
        if (requestCode == WebViewUpload.REQUEST_PICK_IMAGE) { //图片回调
            if (chromeClient != null) {
                chromeClient.uploadImgFromSysPhotos(resultCode, data);
            }
        } else {
            if (data == null) {
                // Returning here also skips ThirdPartyLoginUtils.onActivityResult at the end of
                // the method.
                return;
            }
            String respCode = data.getStringExtra("resultCode");
            // The match ignores case, so "SUCCESS" also counts; any other or missing value is
            // treated as a cancel.
            if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
                Toast.makeText(MainActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                ToutiaoSDKUtil.collectToutiaoPay(true);
            } else {
                // The cancel toast appears only when Constants.LOGIN_TYPE is 0.
                if (Constants.LOGIN_TYPE == 0){
                    Toast.makeText(MainActivity.this, "支付取消", Toast.LENGTH_LONG).show();
                }
            }
        }
        // Reached for image-picker results and for every payment result that carried data.
        ThirdPartyLoginUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        Log.e("tag", "onPause");
        super.onPause();
        ToutiaoSDKUtil.toutiaoPause(this);//暂停头条激活
        contentWebView.onPause();
    }

    private void scrnFitConf(){
        // isExistBang records the device brand that gainBangHeight reads, so this order must stay.
        // When no notch is reported, tv_fit keeps the visibility set in the layout.
        if (ScrnFitUtil.isExistBang(this)){
            int h_notch = ScrnFitUtil.gainBangHeight(this);
            if (h_notch > 0){
                // The cast requires tv_fit's parent to be a LinearLayout. Example: a reported
                // height of 80 sets tv_fit to 80 px and makes it visible.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_fit.getLayoutParams();
                params.height = h_notch;
                tv_fit.setLayoutParams(params);
                tv_fit.setVisibility(View.VISIBLE);
                Log.e("tag", "height:" + h_notch);
            }else {
                tv_fit.setVisibility(View.GONE);
            }
        }
    }
}
