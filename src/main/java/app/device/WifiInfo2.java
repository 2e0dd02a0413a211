package app.device;

final class WifiInfo2 {
    private WifiInfo2() {
    }

    // One network interface as the native gatherer lists it.
    static final class InterfaceInfo {
        String name;
        String[] addresses;
    }
}
