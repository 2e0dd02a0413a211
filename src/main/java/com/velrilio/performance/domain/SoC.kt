/*
 * Describes a chip for performance scoring by its name aliases and benchmark figures, with
 * shortcuts for one name or a pair of names.
 */
package com.velrilio.performance.domain

/**
 * A system on chip known by one or more names, with its benchmark figures (0 when unknown).
 * "A".."B" gives the chip's two names.
 */
data class SoC(val names: List<String>, val fr: Int = 0, val arr: Int = 0, val axmark: Int = 0) {
    /**
     * Data class equality compares the names list, so SoC("X") equals SoC(listOf("X")).
     */
    constructor(name: String, fr: Int = 0, arr: Int = 0, axmark: Int = 0) :
        this(listOf(name), fr, arr, axmark)

    constructor(names: ClosedRange<String>, fr: Int = 0, arr: Int = 0, axmark: Int = 0) :
        this(listOf(names.start, names.endInclusive), fr, arr, axmark)
}

/**
 * Stands for weak hardware (low RAM, 32-bit or few cores), whatever the chip.
 */
val LOW_END_DEVICE = SoC("LOW_END_DEVICE")
