/*
 * Writes debug-level messages to logcat under one fixed tag.
 */
package common;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "SynAd";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
