/*
 * Reads the game id and the channel id from config.properties in the app assets. The file is read
 * again on every call. A missing or unreadable file is logged and gives an empty string, and
 * values are trimmed, so a key present with spaces only also reads as empty.
 */
package rendavik.cs.com.rendavik.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ChannelUtil {
    private static final String CONFIG_FILE = "config.properties";

    //游戏id
    public static String loadConfig(Context context) {
        return readConfig(context, "game_id");
    }

    //渠道id
    public static String getChannelId(Context context) {
        return readConfig(context, "channel_id");
    }

    private static String readConfig(Context context, String key) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            properties.load(in);
            in.close();
        } catch (IOException e) {
            L.e("tag", "读取配置失败:" + e);
        }
        return properties.getProperty(key, "").trim();
    }
}
