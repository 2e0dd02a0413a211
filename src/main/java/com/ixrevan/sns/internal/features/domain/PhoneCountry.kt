package com.ixrevan.sns.internal.features.domain

/** A country of the phone input: its code, its name and the mask of its numbers. */
data class PhoneCountry(
    val code: String,
    val name: String,
)
