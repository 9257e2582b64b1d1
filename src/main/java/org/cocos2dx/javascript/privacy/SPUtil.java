/*
 * Reads one value from the private preferences file share_data, choosing the typed getter by the
 * runtime type of the default.
 */
package org.cocos2dx.javascript.privacy;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    private static final String FILE_NAME = "share_data";

    /**
     * Reads key from the app's preferences as the type of defaultObject.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        // Every other default takes this path, including null, for which both instanceof checks
        // are false; a non-null default such as a Long fails this cast with ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }
}
