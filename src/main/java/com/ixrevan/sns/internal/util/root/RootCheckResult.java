/*
 * Immutable pair of booleans recording whether a superuser binary and a Magisk binary were found,
 * with value equality over both fields.
 */
package com.ixrevan.sns.internal.util.root;

public final class RootCheckResult {
    public final boolean checkForBinary;
    public final boolean checkForMagiskBinary;

    public RootCheckResult(boolean checkForBinary, boolean checkForMagiskBinary) {
        this.checkForBinary = checkForBinary;
        this.checkForMagiskBinary = checkForMagiskBinary;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RootCheckResult)) {
            return false;
        }
        RootCheckResult rootCheckResult = (RootCheckResult) other;
        // checkForBinary is compared first, and a difference there returns false without reading
        // the second field.
        if (this.checkForBinary != rootCheckResult.checkForBinary) {
            return false;
        }
        return this.checkForMagiskBinary == rootCheckResult.checkForMagiskBinary;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computes 31 times the hash of checkForBinary plus the hash of checkForMagiskBinary; for
        // example, (true, false) gives 1231*31 + 1237 = 39398.
        return Boolean.hashCode(this.checkForMagiskBinary) + (Boolean.hashCode(this.checkForBinary) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SNSRootConfig(checkForBinary=" + this.checkForBinary + ", checkForMagiskBinary=" + this.checkForMagiskBinary + ")";
    }
}
