package rendavik.cs.com.rendavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rendavik.cs.com.rendavik.util.SharedPreferenceUtil;

public class LaunchTest extends GameTestBase {

    private RecordedRequest takeRequest(String path) throws InterruptedException {
        for (RecordedRequest r; (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().startsWith(path)) {
                return r;
            }
        }
        throw new AssertionError("no request to " + path);
    }

    @Test
    public void portalAnswerLoadsGameUrlAndRegistersBridges() throws Exception {
        launchGame();
        String url = shadowWeb().getLastLoadedUrl();
        assertTrue(url, url.startsWith(host + "/game.html?uid=7&device_imei=&referer=1&lm=1&"));
        assertTrue(url, url.endsWith("&device_os=android&game=1001"));
        assertEquals(url, SharedPreferenceUtil.getPreference(activity, "loginUrl", ""));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_welcome).getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertNotNull(shadowWeb().getJavascriptInterface("PrtScFun"));
        assertNotNull(shadowWeb().getJavascriptInterface("QQPay"));
        assertNotNull(shadowWeb().getJavascriptInterface("AndroidUtils"));
        assertNull(shadowWeb().getJavascriptInterface("Contact"));
        String body = takeRequest("/api/sdk.php").getBody().readUtf8();
        assertTrue(body, body.contains("do=filter_data"));
        assertTrue(body, body.contains("map[title]=rendavik.cs.com.rendavik"));
    }

    @Test
    public void emptyAnswerLoadsSavedUrl() throws Exception {
        answer = "[]";
        SharedPreferenceUtil.savePreference(RuntimeEnvironment.getApplication(),
                "loginUrl", host + "/saved.html");
        launchGame();
        assertEquals(host + "/saved.html", shadowWeb().getLastLoadedUrl());
    }

    @Test
    public void emptyAnswerWithoutSavedUrlToasts() throws Exception {
        answer = "[]";
        assertFailureToast();
    }

    @Test
    public void portalDownToasts() throws Exception {
        server.shutdown();
        assertFailureToast();
    }

    private void assertFailureToast() throws Exception {
        launch();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求失败，请检查网络重试!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_welcome).getVisibility());
        assertNull(shadowWeb().getLastLoadedUrl());
    }

    @Test
    public void activationPostsGameDeviceAndChannel() throws Exception {
        launch();
        String body = takeRequest("/api/tj.php").getBody().readUtf8();
        assertTrue(body, body.contains("game=1001"));
        assertTrue(body, body.contains("device_imei="));
        assertTrue(body, body.contains("referer=1"));
    }

    //配置文件里没有游戏id
    public static class NoConfigActivity extends MainActivity {
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    @Test
    public void missingGameIdToastsAndStartsNothing() throws Exception {
        Robolectric.buildActivity(NoConfigActivity.class).setup();
        assertEquals("游戏id不能为空,请在配置中填写", ShadowToast.getTextOfLatestToast());
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
    }
}
