/*
 * Subclasses fill in both intents from their own store's URL schemes and package names.
 */
package market;

import android.content.Intent;

/** Opens an app's page in one store: its app first, its web page as the fallback. */
public abstract class MarketLauncher {
    public abstract Intent intent();

    public abstract Intent fallbackIntent();
}
