/*
 * Each test gets a fresh MockWebServer on a free port and points the platform URLs in Constants at
 * it before any activity starts. launch runs MainActivity through its full startup and keeps the
 * controller, activity and WebView. launchGame also waits until the WebView has loaded a URL.
 * Subclasses steer the activity by changing answer or the static switches before they call launch.
 */
package rendavik.cs.com.rendavik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.net.InetAddress;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.*;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import rendavik.cs.com.rendavik.common.Constants;
import rendavik.cs.com.rendavik.util.ToutiaoSDKUtil;

/** 游戏平台由127.0.0.1上的MockWebServer扮演:api/sdk.php回答游戏网址,api/tj.php收激活统计 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Served as the body of /img.png; it must decode into a bitmap for the long-press save test to
     * pass.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNgAAAAAgABSK+kcQAAAABJRU5ErkJggg==");
    protected final MockWebServer server = new MockWebServer();
    protected String host;
    protected String answer; //api/sdk.php的回答
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected WebView webView;

    @Before
    public void startPortal() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // answer is read at request time, so a test may change it after startPortal and
                // before launch.
                return new MockResponse().setBody(path.startsWith("/api/sdk.php") ? new Buffer().writeUtf8(answer)
                        : path.equals("/img.png") ? new Buffer().write(PNG) : new Buffer().writeUtf8("ok"));
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        host = "http://127.0.0.1:" + server.getPort();
        // The default answer is a one-element JSON array whose ext4 field holds the game page URL
        // with uid=7; the loaded URL is checked to start with this value.
        answer = "[{\"ext4\":\"" + host + "/game.html?uid=7\"}]";
        Constants.URL_GET_GAMEURL = host + "/api/sdk.php?";
        Constants.URL_ACTIVE = host + "/api/tj.php?";
        // These are static fields, so every test resets them here; otherwise values set by an
        // earlier test would carry over.
        Constants.ISH5PAGESDK = true;
        ToutiaoSDKUtil.switch_sdk = false;
    }

    @After
    public void stopPortal() throws Exception {
        server.shutdown();
    }

    protected void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
    }

    protected ShadowWebView web() {
        return shadowOf(webView);
    }

    //启动并等到WebView加载游戏网址
    protected void launchGame() throws Exception {
        launch();
        waitFor(() -> web().getLastLoadedUrl() != null);
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, and drains the main looper each
        // round so posted callbacks and AsyncTask results run; the final assert fails the test on
        // timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
