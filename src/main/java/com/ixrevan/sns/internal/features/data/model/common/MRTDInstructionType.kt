/*
 * Lists MRTD instruction types: one eCard and five ePassport pages or covers. Each value is the
 * constant's name with a lowercase first letter.
 */
package com.ixrevan.sns.internal.features.data.model.common

import androidx.annotation.Keep

@Keep
enum class MRTDInstructionType(val value: String) {

    ECard("eCard"),

    EPassportDataPage("ePassportDataPage"),

    EPassportBackCoverInside("ePassportBackCoverInside"),

    EPassportBackCoverOutside("ePassportBackCoverOutside"),

    EPassportFrontCoverInside("ePassportFrontCoverInside"),

    EPassportFrontCoverOutside("ePassportFrontCoverOutside");
}
