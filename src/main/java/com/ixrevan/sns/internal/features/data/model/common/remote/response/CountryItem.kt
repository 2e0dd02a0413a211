package com.ixrevan.sns.internal.features.data.model.common.remote.response

/** One choice of a select field: its [code], the [name] shown and its [country], if any. */
data class CountryItem(@JvmField val code: String?, @JvmField val name: String?, @JvmField val country: String? = null)
