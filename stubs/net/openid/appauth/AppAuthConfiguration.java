// Stand-in for net.openid.appauth.AppAuthConfiguration (AppAuth): service settings (defaults only).
package net.openid.appauth;

public final class AppAuthConfiguration {
    private AppAuthConfiguration() {
    }

    public static final class Builder {
        /**
         * Takes no settings, unlike AppAuth's builder.
         */
        public AppAuthConfiguration build() {
            return new AppAuthConfiguration();
        }
    }
}
