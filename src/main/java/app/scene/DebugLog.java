/*
 * Sends messages to the Android debug log only while the static enabled flag is true.
 */
package app.scene;

import android.util.Log;

public final class DebugLog {
    
    public static boolean enabled = false;

    public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
