/*
 * Detects a display notch and its height for three phone brands, matched exactly and
 * case-sensitively against Build.BRAND. isExistBang stores the brand in the static phoneType as a
 * side effect, and gainBangHeight reads that field, so isExistBang must be called first or the
 * height is always 0. Two brands are queried through vendor classes loaded by reflection, the
 * third through a system feature. Every lookup failure is logged and treated as no notch or zero
 * height.
 */
package rendavik.cs.com.rendavik.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class ScrnFitUtil {
    private static String phoneType = "";
    /**
     * Flag value passed to the reflected isFeatureSupport call.
     */
    private static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    /**
     * 判断是否有刘海
     * @param context
     * @return
     */
    public static boolean isExistBang(Context context){
        boolean ret = false;
        switch (gainPhoneType()){
            case "HUAWEI":
                try {
                    // Loading the class by name lets the code run on devices that lack it; any
                    // failure leaves ret false.
                    ClassLoader cl = context.getClassLoader();
                    Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                    ret = (boolean) get.invoke(HwNotchSizeUtil);
                } catch (ClassNotFoundException e) {
                    Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
                } catch (NoSuchMethodException e) {
                    Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
                } catch (Exception e) {
                    Log.e("Notch", "hasNotchAtHuawei Exception");
                }
                break;
            case "OPPO":
                ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                break;
            case "vivo":
                try {
                    ClassLoader cl = context.getClassLoader();
                    Class FtFeature = cl.loadClass("android.util.FtFeature");
                    Method method = FtFeature.getMethod("isFeatureSupport", int.class);
                    ret = (boolean) method.invoke(FtFeature, VIVO_NOTCH);
                } catch (ClassNotFoundException e) {
                    Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
                } catch (NoSuchMethodException e) {
                    Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
                } catch (Exception e) {
                    Log.e("Notch", "hasNotchAtVivo Exception");
                }
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * 获取刘海高度
     * @return
     */
    public static int gainBangHeight(Context context){
        int h_notch = 0;
        if (!TextUtils.isEmpty(phoneType)) {
            // Index 1 holds the height; the array stays {0, 0} when a lookup fails or the brand is
            // unmatched, which gives 0.
            int[] ret = new int[] { 0, 0 };
            switch (phoneType) {
                case "HUAWEI":
                    try {
                        ClassLoader cl = context.getClassLoader();
                        Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                        Method get = HwNotchSizeUtil.getMethod("getNotchSize");
                        // The reflected method's result replaces the default array, so its second
                        // element becomes the height.
                        ret = (int[]) get.invoke(HwNotchSizeUtil);
                    } catch (ClassNotFoundException e) {
                        Log.e("Notch", "getNotchSizeAtHuawei ClassNotFoundException");
                    } catch (NoSuchMethodException e) {
                        Log.e("Notch", "getNotchSizeAtHuawei NoSuchMethodException");
                    } catch (Exception e) {
                        Log.e("Notch", "getNotchSizeAtHuawei Exception");
                    }
                    break;
                case "OPPO":
                    // A fixed value, not read from the device.
                    ret[1] = 80;  //固定为80像素
                    break;
                case "vivo":
                    ret[1]= DensityUtil.dip2px(context,26);
                    break;
                default:
                    break;
            }
            h_notch = ret[1];
        }
        return h_notch;
    }

    /**
     * 获取设备型号类型
     * @return
     */
    public static String gainPhoneType(){
        // Stored as well as returned; gainBangHeight later depends on this write.
        phoneType = Build.BRAND;
        Log.e("tag","brand:" + phoneType);
        return phoneType;

    }
}
