/*
 * Reads device and network facts from system services. The device id and the operator name fall
 * back to an empty string, so callers never get null from them.
 */
package rendavik.cs.com.rendavik.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DevicesUtil {
    private static TelephonyManager getTm(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    //设备号,未授权时为空
    public static String getIMEI(Context context) {
        try {
            // getDeviceId throws SecurityException without the READ_PHONE_STATE permission, and
            // the catch below maps that to an empty string.
            String imei = getTm(context).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            L.e("tag", "无读取设备号权限");
            return "";
        }
    }

    //运营商名称
    public static String getCarrierType(Context context) {
        String name = getTm(context).getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    //当前网络类型
    public static String buildNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, or one that is not connected, the method returns "none";
        // otherwise it returns the type name, such as WIFI or MOBILE.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getTypeName();
    }
}
