/*
 * Immutable value object holding twelve device, build and locale details as public final fields,
 * compared by value over all of them. toString, equals and hashCode walk the fields in the same
 * order, sdkVersion first and applicationBuild last, so a new field has to be added to all three.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {
    public final String applicationBuild;
    public final String country;
    public final String device;
    public final String fingerprint;
    public final String hardware;
    public final String locale;
    public final String manufacturer;
    public final String mccMnc;
    public final String model;
    public final String osBuild;
    public final String product;
    public final Integer sdkVersion;

    /**
     * Parameters arrive in a different order from the field declarations: num is sdkVersion, then
     * model, hardware, device, product, osBuild, manufacturer, fingerprint, locale, country,
     * mccMnc, and applicationBuild last; nothing is checked here.
     */
    public AndroidClientInfo(Integer num, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        this.sdkVersion = num;
        this.model = str;
        this.hardware = str2;
        this.device = str3;
        this.product = str4;
        this.osBuild = str5;
        this.manufacturer = str6;
        this.fingerprint = str7;
        this.locale = str8;
        this.country = str9;
        this.mccMnc = str10;
        this.applicationBuild = str11;
    }

    @Override
    public final String toString() {
        return "AndroidClientInfo{sdkVersion=" + this.sdkVersion + ", model=" + this.model + ", hardware=" + this.hardware + ", device=" + this.device + ", product=" + this.product + ", osBuild=" + this.osBuild + ", manufacturer=" + this.manufacturer + ", fingerprint=" + this.fingerprint + ", locale=" + this.locale + ", country=" + this.country + ", mccMnc=" + this.mccMnc + ", applicationBuild=" + this.applicationBuild + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClientInfo)) {
            return false;
        }
        AndroidClientInfo clientInfo = (AndroidClientInfo) obj;
        // Each field is compared with its own equals, so a null field throws instead of comparing;
        // both objects need all twelve fields set.
        return this.sdkVersion.equals(clientInfo.sdkVersion) && this.model.equals(clientInfo.model) && this.hardware.equals(clientInfo.hardware) && this.device.equals(clientInfo.device) && this.product.equals(clientInfo.product) && this.osBuild.equals(clientInfo.osBuild) && this.manufacturer.equals(clientInfo.manufacturer) && this.fingerprint.equals(clientInfo.fingerprint) && this.locale.equals(clientInfo.locale) && this.country.equals(clientInfo.country) && this.mccMnc.equals(clientInfo.mccMnc) && this.applicationBuild.equals(clientInfo.applicationBuild);
    }

    @Override
    public final int hashCode() {
        // Starts with sdkVersion's hash XOR 1000003, then for each following field multiplies by
        // 1000003 and XORs in that field's hash; int overflow wraps silently, and a null field
        // throws.
        return ((((((((((((((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.hardware.hashCode()) * 1000003) ^ this.device.hashCode()) * 1000003) ^ this.product.hashCode()) * 1000003) ^ this.osBuild.hashCode()) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.fingerprint.hashCode()) * 1000003) ^ this.locale.hashCode()) * 1000003) ^ this.country.hashCode()) * 1000003) ^ this.mccMnc.hashCode()) * 1000003) ^ this.applicationBuild.hashCode();
    }
}
