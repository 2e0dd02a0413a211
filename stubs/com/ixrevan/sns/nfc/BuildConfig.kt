// Stand-in for the optional NFC module's BuildConfig: the SDK looks the class up to tell whether the
// module (its chip readers, MrtdCard.kt here) is bundled with the app.
package com.ixrevan.sns.nfc

/**
 * An empty object here, where the Android Gradle plugin generates BuildConfig as a class of
 * constants.
 */
object BuildConfig
