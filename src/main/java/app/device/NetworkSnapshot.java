/*
 * Holds one reading of the network connection. merge fills the first four or five fields from a
 * positional array, and its boolean result lets a caller try sources in turn. The setters let
 * later steps replace the type and the VPN marker and add scan results. completeCellularCheck
 * records that a cellular check has run.
 */
package app.device;

import java.util.Locale;

// What the device tells of its network connection: {bssid, ssid, signal, type, vpn marker}, merged
// from the first source that knows.
class NetworkSnapshot {
    enum NetworkType {
        WIFI, VPN, CELLULAR, MOBILE_DUN, ETHERNET, BLUETOOTH;

        /**
         * Returns the constant's name in lower case, e.g. MOBILE_DUN gives "mobile_dun".
         * Locale.ROOT keeps the result the same whatever the default locale is; under a Turkish
         * locale, for example, "I" would not lower-case to a plain "i".
         */
        String getValue() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private String bssid;
    private String ssid;
    private String signal;
    private String typeDescription;
    private String vpnMarker;
    private String scanDetail;
    private String scanSummary;
    private boolean cellularChecked;

    // Takes the fields a source found; true when it knew the connection type.
    boolean merge(String[] components) {
        // Index 3 is the connection type. A null array, one shorter than four, or a null type
        // changes nothing, so values from an earlier merge survive a failed one.
        if (components == null || components.length < 4 || components[3] == null) {
            return false;
        }
        bssid = components[0];
        ssid = components[1];
        signal = components[2];
        typeDescription = components[3];
        // The fifth element is optional. If it is missing or null, the current VPN marker is kept
        // rather than cleared.
        if (components.length > 4 && components[4] != null) {
            vpnMarker = components[4];
        }
        return true;
    }

    String getBssid() {
        return bssid;
    }

    String getSsid() {
        return ssid;
    }

    String getSignal() {
        return signal;
    }

    String getTypeDescription() {
        return typeDescription;
    }

    void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    String getVpnMarker() {
        return vpnMarker;
    }

    void setVpnMarker(String vpnMarker) {
        this.vpnMarker = vpnMarker;
    }

    String getScanDetail() {
        return scanDetail;
    }

    void setScanDetail(String scanDetail) {
        this.scanDetail = scanDetail;
    }

    String getScanSummary() {
        return scanSummary;
    }

    void setScanSummary(String scanSummary) {
        this.scanSummary = scanSummary;
    }

    void completeCellularCheck() {
        cellularChecked = true;
    }

    boolean isCellularChecked() {
        return cellularChecked;
    }
}
