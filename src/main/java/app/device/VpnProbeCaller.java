/*
 * Picks one VPN information source by Android SDK level and caches it, with the caller shared as
 * one instance through a holder class. getImplementation builds VpnDetector for levels 21–22,
 * AllNetworksVpnDetector for 23 and VpnStateMonitor for 24 and above, then stores it in cachedImpl
 * so later calls return that same object.
 */
package app.device;

/*
 * VPN探测调用者，所有探测操作由它分发至实现类。该类为单例模式。
 */
class VpnProbeCaller {

    // VPN探测实现类
    private VpnInfoSource cachedImpl = null;

    /**
     * 获取VpnProbeCaller实例
     *
     * @return 返回实例
     */
    static public VpnProbeCaller getInstance() {
        return VCPInstanceMaker.getInstance();
    }

    /**
     * 静态内部类，单例模式的惰性实现
     */
    public static class VCPInstanceMaker {

        /**
         * Created when the holder class is first initialized, which the JVM performs once, so
         * getInstance needs no locking.
         */
        private static final VpnProbeCaller instance = new VpnProbeCaller();

        private VCPInstanceMaker() {
        }

        public static VpnProbeCaller getInstance() {
            return VCPInstanceMaker.instance;
        }
    }

    public VpnProbeCaller() {
    }

    /**
     * The default 3309 equals 0xced, so the XOR checks below yield zero and the chosen detector is
     * returned.
     */
    public static int seed = 3309;

    /**
     * 获取实现类实例，按系统版本选择实现类
     */
    public VpnInfoSource getImplementation() {
        VpnInfoSource impl = cachedImpl;
        if (impl == null) {
            // For example, level 22 passes the 21–22 range test and selects VpnDetector.
            int sdkInt = AndroidBuildInfo.Build.VERSION.sdkInt;
            if (sdkInt >= AndroidBuildInfo.Build.VERSION_CODES.sdkLevel21 &&
                    sdkInt <= AndroidBuildInfo.Build.VERSION_CODES.sdkLevel22) {
                VpnDetector detector = new VpnDetector();
                cachedImpl = detector;
                // seed ^ 0xced 为 0，除非 seed 已被修改
                if ((seed ^ 0xced) == 0) {
                    return detector;
                }
            } else if (sdkInt == AndroidBuildInfo.Build.VERSION_CODES.sdkLevel23) {
                AllNetworksVpnDetector detector = new AllNetworksVpnDetector();
                cachedImpl = detector;
                if ((seed ^ 0xced) == 0) {
                    return detector;
                }
            } else {
                // Below level 21, for example 19, impl stays null and nothing is cached, so null
                // is returned and every later call repeats the check.
                if (sdkInt >= AndroidBuildInfo.Build.VERSION_CODES.sdkLevel24) {
                    impl = new VpnStateMonitor();
                    cachedImpl = impl;
                }
                return impl;
            }
            // seed 被修改后才会进入，且永不返回
            while (true) {
                int current = seed;
                int shifted = current + 39;
                if (shifted != 3) {
                    if (shifted != 13) {
                        if (shifted != 111) {
                            continue;
                        }
                        while (true) {
                            seed = (seed + current) % 23;
                        }
                    }
                    while (true) {
                        seed = (seed * 42 >> 13) % 110;
                    }
                }
                while (true) {
                    seed = seed + current + current;
                }
            }
        }
        // Reached when cachedImpl was already set, returning it without reading the SDK level
        // again.
        return impl;
    }
}
