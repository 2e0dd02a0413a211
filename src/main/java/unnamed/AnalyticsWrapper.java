/*
 * Obtains the FirebaseAnalytics instance for a context once at construction and exposes it through
 * one public final field.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsWrapper {
    public final FirebaseAnalytics analytics;

    public AnalyticsWrapper(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.analytics = firebaseAnalytics;
    }
}
