/*
 * Only a namespace for the enum that names what started a package scan.
 */
package app.device;

final class PackageScanner {
    private PackageScanner() {
    }

    // What started a package scan.
    enum PackageScanCallSource {
        INIT,
        PROFILE,
        APP
    }
}
