/*
 * Shadows AppWidgetManager.getInstance so every caller, whatever context it passes, gets the
 * application's manager. The library and the tests therefore see the same bound widgets and
 * rendered views.
 */
package com.velrilio.widgets.lib.workers;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The device's one app-widget service: on a device every context's AppWidgetManager talks to the
 * same system service; Robolectric keeps widgets per manager instance, so every context is handed
 * the application's manager.
 */
@Implements(AppWidgetManager.class)
public class OneAppWidgetService extends ShadowAppWidgetManager {
    @Implementation
    protected static AppWidgetManager getInstance(Context context) {
        // The context argument is ignored; the application's APPWIDGET_SERVICE is returned for
        // every call, so the shadow's per-instance widget state is shared.
        return (AppWidgetManager) RuntimeEnvironment.getApplication().getSystemService(Context.APPWIDGET_SERVICE);
    }
}
