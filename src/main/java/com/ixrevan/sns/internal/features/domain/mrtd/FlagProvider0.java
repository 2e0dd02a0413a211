/*
 * Zero-argument function that returns the result of one of two NfcAvailability checks as a
 * Boolean. The kind byte chosen at construction decides which check runs.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import kotlin.jvm.functions.Function0;

public final class FlagProvider0 implements Function0 {
    public final byte kind;
    public final NfcAvailability availability;

    public FlagProvider0(NfcAvailability nfcAvailability, byte b) {
        this.kind = b;
        this.availability = nfcAvailability;
    }

    @Override
    public final Object invoke() {
        boolean nfcPermissionSupplied;
        boolean nfcModuleEnabled;
        // Kind 0 asks whether the NFC module is enabled. Every other kind, not just 1, calls the
        // permission-supplier check.
        switch (this.kind) {
            case 0:
                nfcModuleEnabled = NfcAvailability.isNfcModuleEnabledCheck(this.availability);
                return Boolean.valueOf(nfcModuleEnabled);
            default:
                nfcPermissionSupplied = NfcAvailability.invokeNfcPermissionSupplier(this.availability);
                return Boolean.valueOf(nfcPermissionSupplied);
        }
    }
}
