package com.ixrevan.sns.internal.features.data.model.common

/** One choice of a list: the [value] kept, the [label] shown, its [phoneCode] if it is a country's. */
data class ListItem @JvmOverloads constructor(
    @JvmField val value: String,
    @JvmField val label: String,
    @JvmField val phoneCode: String? = null,
    @JvmField val enabled: Boolean = true,
)
