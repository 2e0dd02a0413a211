/*
 * One support contact; type says whether value holds an email address or a URL.
 */
package com.ixrevan.sns.core.data.model

/** A way to reach the host's support, listed on the support screen. */
data class SNSSupportItem(
    val title: String,
    val subtitle: String? = null,
    val type: Type,
    val value: String,
) {
    enum class Type { Email, Url }
}
