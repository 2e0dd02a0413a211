/*
 * Lists MRTD error cases, each with a string value. UserCanceled carries "userCancelled", so
 * matching must go by value, not by the constant's name.
 */
package com.ixrevan.sns.internal.features.data.model.common

import androidx.annotation.Keep

@Keep
enum class MRTDError(val value: String) {

    Unknown("unknown"),
    ModuleNotFound("moduleNotFound"),
    ModuleMisconfigured("moduleMisconfigured"),
    HardwareUnavailable("hardwareUnavailable"),
    OsVersionUnsupported("osVersionUnsupported"),
    UserSkipped("userSkipped"),
    UserCanceled("userCancelled"),
    AccessDataMissing("accessDataMissing"),
    AccessDataRejected("accessDataRejected")
}
