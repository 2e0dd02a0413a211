/*
 * Wraps a spec in a platform implementation chosen at construction: the preferred one when the
 * detector reports it available, otherwise a default one unless the java.vendor system property
 * equals "The Android Project", in which case an Android one. Static fields hold factories built
 * from different specs at class initialization.
 */
package unnamed;

public final class PlatformFactory {
    public static final PlatformFactory APPEARANCE = new PlatformFactory(new SpecProvider((byte) 22));
    public static final PlatformFactory APPEARANCE_ALT = new PlatformFactory(new SharedCallbacks((byte) 23));
    public static final PlatformFactory CHART;
    public static final PlatformFactory CRYPTO;
    public static final PlatformFactory ITEM_RENDERER;
    public final PlatformImpl implementation;

    public PlatformFactory(PlatformSpec spec) {
        // The detector check comes first, so it wins even on Android; the vendor property is
        // consulted only when it fails.
        if (PlatformDetector.isAvailable()) {
            this.implementation = new PreferredPlatform(spec, (byte) 22);
        } else if (!"The Android Project".equals(System.getProperty("java.vendor"))) {
            this.implementation = new DefaultPlatform(spec, (byte) 20);
        } else {
            this.implementation = new AndroidPlatform(spec, (byte) 26);
        }
    }

    static {
        new PlatformFactory(new CryptoFactory((byte) 24));
        new PlatformFactory(new SpecProvider((byte) 23));
        CHART = new PlatformFactory(new DefaultSpec((byte) 6));
        CRYPTO = new PlatformFactory(new SharedCallbacks((byte) 22));
        ITEM_RENDERER = new PlatformFactory(new CryptoFactory((byte) 23));
    }
}
