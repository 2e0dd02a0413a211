/*
 * Renaming a constant changes the code string the web side receives.
 */
package com.velrilio.qrscanner.model

/**
 * Codes a scan is rejected with; JS receives the name.
 */
enum class QRScannerError {
    QR_SCANNER_CAMERA_ACCESS_DENIED,
    QR_SCANNER_SCAN_CANCELED,
}
