/*
 * Pairs the given context with its application context, computed once at construction; both are
 * null when the given context is null.
 */
package app.device;

import android.content.Context;

// The application context the SDK was configured with, handed to collectors and stores.
public class ContextHolder {
    public final Context context;
    public final Context appContext;

    public ContextHolder(Context context) {
        this.context = context;
        this.appContext = context == null ? null : context.getApplicationContext();
    }

    public String baseName() {
        // Needs a non-null context.
        return context.getPackageName();
    }
}
