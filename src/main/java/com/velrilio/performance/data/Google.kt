/*
 * Lazily builds the G1 to G5 chip list, each entry a name plus three integer values.
 */
package com.velrilio.performance.data

import com.velrilio.performance.domain.SoC

val google by lazy {
    listOf(
        SoC("G1", 1317, 3208, 1085),
        SoC("G2", 1439, 3802, 759),
        SoC("G3", 1760, 4442, 1594),
        SoC("G4", 2005, 4835, 1684),
        SoC("G5", 2301, 6987, 1689),
    )
}
