/*
 * Forwards a message to Android's error-level log under the given tag.
 */
package app.webview;

import android.util.Log;

public class Logger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
