/*
 * Lazily builds this vendor's chip list on the first read of huawei and reuses it afterwards.
 * Entries carry either one integer or three, so two SoC constructor forms appear. Every name is a
 * single plain string, with no alternative aliases.
 */
package com.velrilio.performance.data

import com.velrilio.performance.domain.SoC

/**
 * Some entries, such as 8000 and T80, hold identical values, so either name maps to the same
 * numbers.
 */
val huawei by lazy {
    listOf(
        SoC("650", 57),
        SoC("655", 57),
        SoC("658", 57),
        SoC("659", 57),
        SoC("710", 64),
        SoC("810", 770, 1983, 157),
        SoC("820", 788, 1972, 157),
        SoC("910", 32),
        SoC("920", 76),
        SoC("925", 76),
        SoC("928", 76),
        SoC("930", 76),
        SoC("935", 87),
        SoC("950", 350, 1200, 151),
        SoC("955", 350, 1280, 151),
        SoC("960", 406, 1380, 200),
        SoC("970", 383, 1373, 214),
        SoC("980", 839, 2100, 345),
        SoC("985", 839, 2100, 358),
        SoC("990", 960, 3150, 400),
        SoC("8000", 1000, 3000, 400),
        SoC("T80", 1000, 3000, 400),
        SoC("8020", 1350, 3570, 400),
        SoC("9000", 1250, 3500, 1000),
        SoC("9010", 1300, 4150, 1000),
        SoC("9020", 1300, 4500, 1000),
    )
}
