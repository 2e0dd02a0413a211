package com.velrilio.trading;

/** The app's build constants. */
public final class BuildConfig {
    /** True only for the Google Play flavour; this build is not it. */
    public static final boolean IS_GOOGLE_PLAY = false;

    private BuildConfig() {}
}
