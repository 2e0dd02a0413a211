package com.ixrevan.sns.internal.features.data.model.common

/** The string of [key] among the config's [strings], null when it has none. */
fun resolveString(key: String, strings: Map<String, String>?): String? = strings?.get(key)
