/*
 * Only a namespace for the plain record of one interface's name and its address strings.
 */
package app.device;

final class NetworkInterfaces {
    private NetworkInterfaces() {
    }

    // One network interface as the native gatherer lists it.
    static final class InterfaceInfo {
        String name;
        String[] addresses;
    }
}
