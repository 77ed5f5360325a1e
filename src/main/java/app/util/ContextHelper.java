package app.util;

import android.content.Context;

/**
 * Holds the application context for tasks that outlive their screen.
 */
public class ContextHelper {
    private final Context context;

    public ContextHelper(Context context) {
        this.context = context.getApplicationContext();
    }
}
