/*
 * Popup identifiers for analytics, each exposing its string key via TextSource.
 */
package com.ixrevan.sns.internal.core.analytics

enum class Popup(override val text: String) : TextSource {
    MrtdExitPopup("mrtdExitPopup"),
    NfcRequestPopup("nfcRequestPopup"),
    AgreementsPopup("agreementsPopup"),
    /**
     * This key spells "videoident" entirely lowercase, not camelCase.
     */
    VideoIdentExitPopup("videoidentExitPopup"),
    VerificationExitPopup("verificationExitPopup"),
    EkycConfirmationPopup("ekycConfirmationPopup"),
    BottomSheet("bottomSheet"),
}
