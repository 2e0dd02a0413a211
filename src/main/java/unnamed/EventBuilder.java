/*
 * Assembles EventRecord values by combining per-call strings with the device details, locale
 * holder and package name given at construction. Each record gets a DeviceContext that reads the
 * locale when create runs, not when the builder was made.
 */
package unnamed;

public final class EventBuilder {
    public final DeviceInfo deviceInfo;
    public final LocaleHolder locale;
    public final String packageName;

    public EventBuilder(String packageName, DeviceInfo deviceInfo, LocaleHolder localeHolder) {
        // throw null raises NullPointerException, so a null packageName or localeHolder fails
        // construction.
        if (packageName == null) {
            throw null;
        } else if (localeHolder != null) {
            this.packageName = packageName;
            this.deviceInfo = deviceInfo;
            this.locale = localeHolder;
        } else {
            throw null;
        }
    }

    public final EventRecord create(String str, String str2, String str3) {
        if (str == null) {
            throw null;
        } else if (str2 != null) {
            DeviceInfo deviceInfo = this.deviceInfo;
            String model = deviceInfo.model;
            String osVersion = deviceInfo.osVersion;
            // Manufacturer and brand are joined with a single space into one field of the context.
            String join = StringUtils2.join(deviceInfo.manufacturer, " ", deviceInfo.brand);
            String hardware = deviceInfo.hardware;
            String product = deviceInfo.product;
            String device = deviceInfo.device;
            String languageTag = this.locale.get().toLanguageTag();
            String packageName = this.packageName;
            DeviceContext deviceContext = new DeviceContext(model, osVersion, packageName, join, hardware, product, device, languageTag);
            // The first two arguments swap places here: str2 goes first and str second into
            // EventRecord.
            return new EventRecord(str2, str, str3, deviceInfo.id, deviceContext);
        } else {
            throw null;
        }
    }
}
