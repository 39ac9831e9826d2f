/*
 * Reports a game activation by posting the game id, device IMEI and referer to
 * Constants.URL_ACTIVE. The response or cancellation is only logged, so a failure never reaches
 * the caller.
 */
package rendavik.cs.com.rendavik.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import rendavik.cs.com.rendavik.common.Constants;
import rendavik.cs.com.rendavik.common.http.CSMasterHttpCallBack;
import rendavik.cs.com.rendavik.http.CSHttpRequestAsyTask;

public class CSDataUtils {
    //游戏激活统计
    public static void active(Context context, String gameId, String imei, String referer) {
        Map<String, Object> map = new HashMap<>();
        // Values go into the body as they are given, without URL encoding.
        map.put("game", gameId);
        map.put("device_imei", imei);
        map.put("referer", referer);
        CSHttpRequestAsyTask.newInstance().doPost(Constants.URL_ACTIVE, map, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                L.e("tag", "激活统计:" + response);
            }

            @Override
            public void onCancel() {
                L.e("tag", "激活统计取消");
            }
        });
    }
}
