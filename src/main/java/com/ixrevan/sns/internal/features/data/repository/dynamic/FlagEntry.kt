/*
 * One feature flag: its name, whether it is enabled, and an optional string value.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

internal data class FlagEntry(

    val name: String,

    val isEnabled: Boolean,

    val value: String?
) {

    override fun toString(): String =
        "FeatureFlag(name=$name, isEnabled=$isEnabled, value=$value)"
}
