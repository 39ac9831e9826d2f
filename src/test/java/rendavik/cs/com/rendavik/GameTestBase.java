package rendavik.cs.com.rendavik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import rendavik.cs.com.rendavik.common.Constants;

/** 游戏平台由127.0.0.1上的MockWebServer扮演,测试共用 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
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
                if (path.startsWith("/api/sdk.php")) {
                    return new MockResponse().setBody(answer);
                }
                return path.startsWith("/img.png") ? new MockResponse().setBody(png()) : new MockResponse().setBody("ok");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        host = "http://127.0.0.1:" + server.getPort();
        answer = "[{\"ext4\":\"" + host + "/game.html?uid=7\"}]";
        Constants.URL_GET_GAMEURL = host + "/api/sdk.php?";
        Constants.URL_ACTIVE = host + "/api/tj.php?";
        Constants.ISH5PAGESDK = true;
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

    protected ShadowWebView shadowWeb() {
        return shadowOf(webView);
    }

    //启动并等到游戏网址加载
    protected void launchGame() throws Exception {
        launch();
        waitFor(() -> shadowWeb().getLastLoadedUrl() != null);
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Buffer png() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, 1), "png", out);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        return new Buffer().write(out.toByteArray());
    }
}
