/*
 * Robolectric tests that drive MainActivity end to end against the local server. They cover game
 * URL loading and its fallbacks, the JavaScript bridges, link routing, image upload and saving,
 * the notch view, the back key and exit dialog, payment results, the phone-state permission and
 * lifecycle forwarding. Helpers read recorded request bodies, the latest toast, registered bridge
 * objects and started intents. Some tests flip static switches in Constants or ToutiaoSDKUtil
 * before launch to reach other branches.
 */
package rendavik.cs.com.rendavik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.res.*;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.*;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import rendavik.cs.com.rendavik.app.*;
import rendavik.cs.com.rendavik.common.Constants;
import rendavik.cs.com.rendavik.util.*;

public class MainActivityTest extends GameTestBase {

    private String body(String path) throws InterruptedException {
        // Skips requests to other paths because activation and game URL requests can arrive in
        // either order; takeRequest returns null after five seconds with no request, which ends
        // the loop and fails the test.
        for (RecordedRequest r; (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().startsWith(path)) {
                return r.getBody().readUtf8();
            }
        }
        throw new AssertionError("no request to " + path);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private Object bridge(String name) {
        return web().getJavascriptInterface(name);
    }

    private String nextStarted() {
        // Pops the next intent the activity started and returns its data URI, so each call
        // consumes one start.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private void noAppsInstalled() {
        // With checkActivities on, startActivity throws ActivityNotFoundException for intents that
        // nothing resolves, which sends openApp into its toast branch.
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    private void pressBack() {
        // Calls onKeyDown directly instead of dispatching the event, so only the activity's own
        // back handling runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void clickExitDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling the looper lets the click handler and the dismissal run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(msg));
    }

    // 1 启动:平台回答游戏网址
    @Test
    public void portalAnswerLoadsGameUrlAndRegistersBridges() throws Exception {
        launchGame();
        String url = web().getLastLoadedUrl();
        // The loaded URL is the ext4 value with parameters appended. device_imei is empty because
        // the permission is not granted, referer and lm are 1, and device_os and game come last.
        assertTrue(url, url.startsWith(host + "/game.html?uid=7&device_imei=&referer=1&lm=1&"));
        assertTrue(url, url.endsWith("&device_os=android&game=1001"));
        // The loaded URL is also saved as loginUrl, the fallback used when the portal later
        // answers with nothing.
        assertEquals(url, SharedPreferenceUtil.getPreference(activity, "loginUrl", ""));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_welcome).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        for (String name : new String[]{"PrtScFun", "QQPay", "AndroidUtils"}) {
            assertNotNull(name, bridge(name));
        }
        // With ISH5PAGESDK true, only these three bridges are registered; Contact is added only
        // when the switch is false.
        assertNull(bridge("Contact"));
        String body = body("/api/sdk.php");
        // The form body carries the bracketed key exactly as written, not percent-escaped.
        assertTrue(body, body.contains("do=filter_data") && body.contains("map[title]=rendavik.cs.com.rendavik"));
    }

    @Test
    public void emptyAnswerLoadsSavedUrl() throws Exception {
        // An empty JSON array gives no game URL, so the activity falls back to the saved loginUrl.
        answer = "[]";
        SharedPreferenceUtil.savePreference(RuntimeEnvironment.getApplication(), "loginUrl", host + "/saved.html");
        launchGame();
        assertEquals(host + "/saved.html", web().getLastLoadedUrl());
    }

    @Test
    public void emptyAnswerWithoutSavedUrlAndPortalDownToast() throws Exception {
        answer = "[]";
        // The second round runs after the server has been shut down, so an empty answer and a
        // failed request must both give the same network toast and keep the welcome image showing.
        for (int i = 0; i < 2; i++, server.shutdown()) {
            launch();
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            assertEquals("请求失败，请检查网络重试!", toast());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_welcome).getVisibility());
            assertNull(web().getLastLoadedUrl());
            // Resetting toasts lets the second round wait for its own toast.
            ShadowToast.reset();
        }
    }

    // 2 配置里没有游戏id
    public static class NoConfigActivity extends MainActivity {
        @Override
        public AssetManager getAssets() {
            // Returning the system assets hides the app's config.properties, so the game id reads
            // as empty.
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void missingGameIdToastsAndStartsNothing() throws Exception {
        Robolectric.buildActivity(NoConfigActivity.class).setup();
        assertEquals("游戏id不能为空,请在配置中填写", toast());
        // No request within half a second shows that neither the activation request nor the game
        // URL request was sent.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    // 3 激活统计
    @Test
    public void activationPostsGameDeviceAndChannel() throws Exception {
        launch();
        String body = body("/api/tj.php");
        // device_imei= must be present even when its value is empty.
        assertTrue(body, body.contains("game=1001") && body.contains("device_imei=") && body.contains("referer=1"));
    }

    // 4 页面桥接
    @Test
    public void copyCardAndReLogin() throws Exception {
        launchGame();
        ((CopyCard) bridge("PrtScFun")).copyCard("GIFT-1");
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-1", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        String loginUrl = web().getLastLoadedUrl();
        // Loading another page first shows that reLogin restores the saved login URL instead of
        // keeping the last page.
        webView.loadUrl(host + "/other.html");
        ((JSUtils) bridge("AndroidUtils")).reLogin();
        assertEquals(loginUrl, web().getLastLoadedUrl());
    }

    @Test
    public void qqPayOpensQqOrToasts() throws Exception {
        launchGame();
        ((CSQQPay) bridge("QQPay")).qqPay("mqqapi://forward/url?x=1");
        assertEquals("mqqapi://forward/url?x=1", nextStarted());
        noAppsInstalled();
        ((CSQQPay) bridge("QQPay")).qqPay("mqqapi://forward/url?x=2");
        assertEquals("请先安装QQ", toast());
    }

    @Test
    public void contactAndDownloadWithoutH5PageSdk() throws Exception {
        // Turning ISH5PAGESDK off before launch registers the Contact and DownloadGame bridges.
        Constants.ISH5PAGESDK = false;
        launchGame();
        ((CSContact) bridge("Contact")).contact("12345");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", nextStarted());
        ((CSDownloadGame) bridge("DownloadGame")).download(host + "/game.apk");
        // Robolectric records the enqueued request instead of downloading anything.
        assertEquals(1, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
        assertEquals("开始下载游戏", toast());
    }

    // 5 页面链接
    @Test
    public void linksStayInWebViewOrOpenTheirApp() throws Exception {
        launchGame();
        WebViewClient client = web().getWebViewClient();
        // An http link returns true and loads in the WebView itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, host + "/next.html"));
        assertEquals(host + "/next.html", web().getLastLoadedUrl());
        // A custom scheme leaves the WebView and starts an external activity.
        client.shouldOverrideUrlLoading(webView, "weixin://wap/pay?id=1");
        assertEquals("weixin://wap/pay?id=1", nextStarted());
        noAppsInstalled();
        client.shouldOverrideUrlLoading(webView, "alipays://platformapi");
        assertEquals("未安装相应的应用", toast());
    }

    // 6 上传图片
    @Test
    public void pickedPictureGoesToPageOnceAndCancelGivesNull() throws Exception {
        launchGame();
        List<Uri[]> got = new ArrayList<>();
        // got::add collects every value delivered to the page callback.
        web().getWebChromeClient().onShowFileChooser(webView, got::add, null);
        assertEquals(10001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri photo = Uri.parse("content://media/external/images/media/5");
        // The activity forwards request code 10001 to WebViewUpload, which delivers a one-element
        // array holding the picked URI.
        activity.onActivityResult(10001, Activity.RESULT_OK, new Intent().setData(photo));
        web().getWebChromeClient().onShowFileChooser(webView, got::add, null);
        // A canceled result with no intent delivers null to the page callback.
        activity.onActivityResult(10001, Activity.RESULT_CANCELED, null);
        // Exactly two values show that each chooser callback fired once.
        assertEquals(2, got.size());
        assertEquals(photo, got.get(0)[0]);
        assertNull(got.get(1));
    }

    // 7 长按保存图片
    @Test
    public void longPressSavesPictureOnly() throws Exception {
        launchGame();
        View.OnLongClickListener longClick = web().getOnLongClickListener();
        // A hit on a plain link is refused, so the long press is not consumed and nothing is
        // saved.
        web().setHitTestResult(ShadowWebView.createHitTestResult(HitTestResult.SRC_ANCHOR_TYPE, host + "/a"));
        assertFalse(longClick.onLongClick(webView));
        web().setHitTestResult(ShadowWebView.createHitTestResult(HitTestResult.IMAGE_TYPE, host + "/img.png"));
        assertTrue(longClick.onLongClick(webView));
        // Saving runs on a separate thread, so the test polls until the result toast appears.
        waitFor(() -> toast() != null);
        assertEquals("图片已保存到相册", toast());
        // Robolectric's content resolver records the image store insert as one statement.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    // 8 刘海
    @Test
    public void oppoNotchShowsTvFitOnlyWithTheFeature() {
        // The brand alone is not enough: tv_fit becomes visible only after the package manager
        // also reports the screen feature, and it then gets an 80-pixel height.
        ShadowBuild.setBrand("OPPO");
        launch();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_fit).getVisibility());
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        launch();
        View fit = activity.findViewById(R.id.tv_fit);
        assertEquals(View.VISIBLE, fit.getVisibility());
        assertEquals(80, fit.getLayoutParams().height);
    }

    // 9 返回键
    @Test
    public void backTwiceWithinTwoSecondsEndsH5Game() {
        launch();
        // The clock is moved three seconds ahead before the first press, which must only show the
        // warning and leave the activity running.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        pressBack();
        assertEquals("再按一次退出游戏", toast());
        assertFalse(activity.isFinishing());
        // A second press right away, with no clock change, finishes the activity.
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogCancelStaysAndExitFinishes() {
        // With ISH5PAGESDK false, the back key opens the exit dialog instead of showing the
        // double-press warning.
        Constants.ISH5PAGESDK = false;
        launch();
        pressBack();
        clickExitDialog(DialogInterface.BUTTON_NEGATIVE);
        // Cancel closes the dialog and keeps the activity alive; Exit then reaches the callback,
        // which finishes the activity.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        pressBack();
        clickExitDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    // 10 支付结果, 13 结果交给第三方登录
    @Test
    public void paymentResultToastsCountsAndReachesLogin() {
        ToutiaoSDKUtil.switch_sdk = true;
        launch();
        // Request code 1 with a resultCode extra of success or fail selects the toast; with
        // switch_sdk on, a successful purchase is also logged under EventUtils.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("resultCode", "success"));
        assertEquals("支付成功", toast());
        assertTrue(logged("EventUtils", "purchase true"));
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("resultCode", "fail"));
        assertEquals("支付取消", toast());
        // The same result also reaches the third-party login, which logs request code 1 and
        // RESULT_OK under the Tencent tag.
        assertTrue(logged("Tencent", "onActivityResult 1,-1"));
    }

    // 11 读取设备号权限
    @Test
    public void phoneStateAskedAndGrantedIdReachesGameUrl() throws Exception {
        launch();
        // The first launch asks for READ_PHONE_STATE; granting it and setting a device id makes
        // the next launch put that id into the game URL.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
        launchGame();
        assertTrue(web().getLastLoadedUrl().contains("device_imei=860001&"));
    }

    // 12 暂停与恢复
    @Test
    public void pauseAndResumeReachWebViewAndToutiao() {
        ToutiaoSDKUtil.switch_sdk = true;
        launch();
        assertTrue(web().wasOnResumeCalled());
        controller.pause();
        assertTrue(web().wasOnPauseCalled());
        // With switch_sdk on, resume and pause reach both the WebView and the TeaAgent log tag.
        assertTrue(logged("TeaAgent", "onResume") && logged("TeaAgent", "onPause"));
    }
}
