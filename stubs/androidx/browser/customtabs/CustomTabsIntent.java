// Stand-in for androidx.browser's CustomTabsIntent: a Custom Tab opens its URL as a VIEW intent.
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CustomTabsIntent {

    public final Intent intent;

    CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static final class Builder {
        /**
         * A plain VIEW intent here, without the Custom Tabs extras the AndroidX builder adds to
         * it.
         */
        private final Intent intent = new Intent(Intent.ACTION_VIEW);

        public CustomTabsIntent build() {
            return new CustomTabsIntent(intent);
        }
    }
}
