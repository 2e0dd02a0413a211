/*
 * Analytics block identifiers, each exposing its event key through TextSource's text.
 */
package com.ixrevan.sns.internal.core.analytics

enum class Block(override val text: String) : TextSource {
    SumsubIdPromoBlock("sumsubIdPromo"),
    FastFail("fastfail"),
}
