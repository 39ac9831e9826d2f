/*
 * Stores and reads string values in the private preferences file cs_game; savePreference writes
 * asynchronously through apply.
 */
package rendavik.cs.com.rendavik.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
    private static final String FILE_NAME = "cs_game";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns an Object even though only strings are stored, so callers cast it or compare it with
     * equals.
     */
    public static Object getPreference(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void savePreference(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
