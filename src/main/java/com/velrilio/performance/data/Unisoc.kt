/*
 * Lazily builds this vendor's chip list and declares the two .. operators that the data files use
 * to give one chip several names. A String..String yields a two-element list, and List..String
 * appends one more name. Names therefore accumulate left to right and reach SoC as a single name
 * list.
 */
package com.velrilio.performance.data

import com.velrilio.performance.domain.SoC

/**
 * Entries here pass fr, arr and axmark as named arguments, while bare names such as SC9832 carry
 * no values. Pairs like "T606".."T7200" bind two model names to one set of numbers.
 */
val unisoc by lazy {
    listOf(
        SoC("SC9832"),
        SoC("SC9860"),
        SoC("SC9863"),
        SoC("T310"),
        SoC(
            "T603".."T7100",
            fr = 370,
            arr = 1300,
            axmark = 40
        ),
        SoC(
            "T606".."T7200",
            fr = 370,
            arr = 1300,
            axmark = 40
        ),
        SoC(
            "T610",
            fr = 400,
            arr = 1300,
            axmark = 58
        ),
        SoC(
            "T612".."T7225",
            fr = 410,
            arr = 1500,
            axmark = 40
        ),
        SoC(
            "T615".."T7250",
            fr = 440,
            arr = 1400,
            axmark = 54
        ),
        SoC(
            "T616".."T7255",
            fr = 450,
            arr = 1500,
            axmark = 48
        ),
        SoC(
            "T618",
            fr = 420,
            arr = 1400,
            axmark = 80
        ),
        SoC(
            "T619",
            fr = 500,
            arr = 1500,
            axmark = 54
        ),
        SoC(
            "T620".."T7280",
            fr = 500,
            arr = 1500,
            axmark = 54
        ),
        SoC(
            "T7300",
            fr = 500,
            arr = 1500,
            axmark = 54
        ),
        SoC(
            "T700",
            fr = 420,
            arr = 1400,
            axmark = 54
        ),
        SoC(
            "T710",
            fr = 420,
            arr = 1400,
            axmark = 54
        ),
        SoC(
            "T740".."T7510",
            fr = 500,
            arr = 1500,
            axmark = 102
        ),
        SoC("T750"),
        SoC(
            "T750",
            fr = 750,
            arr = 2300,
            axmark = 87
        ),
        SoC(
            "T760".."T8100",
            fr = 740,
            arr = 2390,
            axmark = 166
        ),
        SoC(
            "T765".."T8200",
            fr = 740,
            arr = 2390,
            axmark = 166
        ),
        SoC(
            "T8300",
            fr = 750,
            arr = 2200,
            axmark = 121
        ),
        SoC(
            "T770".."T7520",
            fr = 1000,
            arr = 4000,
            axmark = 200
        ),
        SoC(
            "T820".."T9100",
            fr = 880,
            arr = 2400,
            axmark = 200
        )
    )
}

// Builds a list of alternative names for one chip, e.g. "T603".."T7100".
operator fun String.rangeTo(other: String): List<String> = listOf(this, other)

/**
 * Lets a name list keep growing: "A".."B".."C" parses as ("A".."B").."C". The first operator gives
 * listOf("A", "B"), and this one appends "C" to give three names. Both operators sit in this
 * package's own scope, so code in this package resolves .. on strings to them rather than to the
 * standard Comparable range operator.
 */
operator fun List<String>.rangeTo(other: String): List<String> = this + other
