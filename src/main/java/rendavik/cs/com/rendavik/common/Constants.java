/*
 * Holds the app's shared static configuration: server endpoints, the mode flag ISH5PAGESDK, the
 * login type and payment-method ids. Several fields are plain public statics that other classes
 * read or overwrite at runtime, such as CHANNID, which MainActivity sets from the channel config.
 */
package rendavik.cs.com.rendavik.common;

public class Constants {
    public static final String GET_GIT_CODE = "https://cn.gameportal.example/getcard_content_data.php?";
    public static final String REQUEST_GIT_CODE = "https://cn.gameportal.example/api/sdk.php?";
    /**
     * Concatenated into the URLs below once, at class initialisation, so changing it later would
     * not change them.
     */
    private static String H5SDKURL = "https://www.gameportal.example/h5/";
    /**
     * Chooses the double-press back exit over the exit dialog in MainActivity, and gates the
     * TeaAgent calls and two of the JavaScript interfaces.
     */
    public static boolean ISH5PAGESDK = true;//是否是页游SDK
    public static String URL_PAGE_EXIT_GAME = "https://cn.gameportal.example/api/data_json.php?"; //页游退出游戏地址
    public static String CHANNID = "";

    public static String SERVICE_URL = ""; //	客服页面地址
    public static int LOGIN_TYPE = 0; //登录类型

    public static String ALIPAYURL = H5SDKURL + "pay.php";
    public static String TESTPAYURL = "http://test.paysandbox.example/h5/pay.php";
    public static String URL_COMMIT_LOG = H5SDKURL + "form/submit.php?";
    public static String URL_GET_GAMEURL = H5SDKURL + "api/sdk.php?";//请求游戏网址
    public static String URL_ACTIVE = H5SDKURL + "api/tj.php?"; //游戏激活网址
    public static String BULLETIN = "https://cn.gameportal.example/api/sdk.php"; //获取活动名称网址
    public static String H5PAGE_WXID = "85";  // 页游微信支付id
    public static String H5PAGE_ALIPAYID = "67"; // 页游支付宝支付id
    public static String GAMEPAGE_WXID = "176";  // 微信支付id
    public static String GAMEPAGE_ALIPAYID = "30"; // 支付宝支付id
}
