/*
 * Launches the game against the local server and prints the loaded URL, each bridge name with its
 * object or null, whether the WebView or the welcome image is visible, and the latest toast.
 */
package rendavik.cs.com.rendavik;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 启动示例(不在普通测试中运行):mvn test -Dtest=StartExample */
public class StartExample extends GameTestBase {
    @Test
    public void start() throws Exception {
        launchGame();
        System.out.println("WebView加载: " + web().getLastLoadedUrl());
        for (String name : new String[]{"PrtScFun", "QQPay", "AndroidUtils", "Contact", "DownloadGame"}) {
            System.out.println("桥接 " + name + ": " + web().getJavascriptInterface(name));
        }
        System.out.println("显示: " + (webView.getVisibility() == View.VISIBLE ? "WebView" : "欢迎页"));
        System.out.println("最后的提示: " + ShadowToast.getTextOfLatestToast());
    }
}
