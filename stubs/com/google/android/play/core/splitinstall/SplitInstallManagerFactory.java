// Stand-in for Play Feature Delivery's SplitInstallManagerFactory: installed modules are the split names
// in the app's ApplicationInfo.
package com.google.android.play.core.splitinstall;

import android.content.Context;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SplitInstallManagerFactory {
    private SplitInstallManagerFactory() {}

    public static SplitInstallManager create(Context context) {
        Context app = context.getApplicationContext();
        return () -> {
            String[] splits = app.getApplicationInfo().splitNames;
            return splits == null ? new LinkedHashSet<>() : new LinkedHashSet<>(Arrays.asList(splits));
        };
    }
}
