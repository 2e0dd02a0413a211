/*
 * Enumerates the failure reasons of the eID flow, pairing each constant with a fixed string code.
 * Most codes begin with "eid", but CertificatePinningFailed and DocumentNotAllowed do not, so a
 * code cannot be built by adding a prefix to the constant name.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid

/**
 * code is the only property, so any mapping from a code string back to a constant must match these
 * exact strings, including case.
 */
internal enum class SNSEidExceptionReason(val code: String) {
    HTTPError("eidHTTPError"),
    GeneralError("eidGeneralError"),
    NetworkError("eidNetworkError"),
    InvalidToken("eidInvalidToken"),
    TokenExpired("eidTokenExpired"),
    SessionExpired("eidSessionExpired"),
    InvalidProcessRequirements("eidInvalidProcessRequirements"),
    CertificatePinningFailed("certificatePinningFailed"),
    DocumentNotAllowed("documentNotAllowed"),
    AuthenticationFailed("eidAuthenticationFailed"),
    IncompatibleClientVersion("eidIncompatibleClientVersion"),
    IncompatibleDevice("eidIncompatibleDevice"),
    AdditionalDataRequired("eidAdditionalDataRequired"),
    CardLost("eidCardLost"),
    InvalidEid("eidInvalid"),
    NoEidCard("eidNoCard"),
    NFCNotAvailable("eidNFCNotAvailable"),
    WrongPuk("eidWrongPuk"),
    WrongCan("eidWrongCan"),
    CardLocked("eidCardLocked"),
    CardDeactivated("eidCardDeactivated"),
    /**
     * Wrong PIN and wrong transport PIN each have first-attempt and last-attempt variants with
     * distinct codes.
     */
    WrongPinFirstAttempt("eidWrongPinFirstAttempt"),
    WrongPinLastAttempt("eidWrongPinLastAttempt"),
    WrongTransportPinFirstAttempt("eidWrongTransportPinFirstAttempt"),
    WrongTransportPinLastAttempt("eidWrongTransportPinLastAttempt")
}
