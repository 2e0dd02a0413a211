/*
 * Sets the NFC hint text from the scanning flag; when not scanning, it also clears scanState.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

private suspend fun EidMainViewModel.nfcScanHint(scanning: Boolean) {
    if (scanning) {
        this.hintText.value = getString("sns_eid_nfcScan_hint_scanning")
    } else {
        this.hintText.value = getString("sns_eid_nfcScan_hint_searching")
        this.scanState.value = null
    }
}
