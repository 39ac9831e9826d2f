/*
 * Wraps the TeaAgent and EventUtils analytics calls behind one check: each method does anything
 * only when switch_sdk and Constants.ISH5PAGESDK are both true. MainActivity calls init in
 * onCreate and resume and pause from its lifecycle. The login hook is called from LoginUtils and
 * the pay hook from payment results.
 */
package rendavik.cs.com.rendavik.util;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;

import rendavik.cs.com.rendavik.common.Constants;

public class ToutiaoSDKUtil {
    private static final String defautChannel = "H5_DEFAULT";
    /**
     * Defaults to false, so every method here is a no-op until it is set to true; it is read on
     * each call, so only calls made after setting it take effect.
     */
    public static boolean switch_sdk = false;
    /**
     * 初始化头条
     * @param context
     * @param channelId
     */
    public static void initToutiao(Context context, String channelId){
        if (switch_sdk && Constants.ISH5PAGESDK) {
            L.e("tag", "初始化头条");
            // A null or empty channel id falls back to defautChannel.
            String channel = TextUtils.isEmpty(channelId) ? defautChannel:channelId;
             TeaAgent.init(TeaConfigBuilder.create(context).setAppName("demo_h5_game").setChannel(channel).setAid(0).createTeaConfig());
             TeaAgent.setDebug(false);
        }
    }
    //统计用户登录
    public static void collectToutiaoLogin(String method){
        if (switch_sdk && Constants.ISH5PAGESDK){
            L.e("tag", "统计头条登录");
            EventUtils.setLogin(method, true);
        }
    }

    //统计用户注册
    public static void collectToutiaoRegister(String method){
        if (switch_sdk&& Constants.ISH5PAGESDK){
            L.e("tag", "统计头条注册");
            EventUtils.setRegister(method, true);
        }
    }

    //恢复角色头条激活
    public static void toutiaoResume(Context context){
        if (switch_sdk&& Constants.ISH5PAGESDK){
            L.e("tag", "头条onResume");
            TeaAgent.onResume(context);
        }
    }

    //挂起角色头条激活
    public static void toutiaoPause(Context context){
        if (switch_sdk&& Constants.ISH5PAGESDK){
            L.e("tag", "头条onPause");
            TeaAgent.onPause(context);
        }
    }

    //针对付费用户进行统计
    public static void collectToutiaoPay(boolean is_success){
        if (switch_sdk&& Constants.ISH5PAGESDK){
            L.e("tag", "头条支付人数统计");
            // Records one purchase with only the success flag supplied; the other details are
            // passed as null or 0.
            EventUtils.setPurchase(null, null, null, 0, null, null, is_success, 1);
        }
    }
}
