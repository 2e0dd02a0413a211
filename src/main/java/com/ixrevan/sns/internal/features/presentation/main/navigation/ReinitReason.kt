/*
 * Reasons for a reinit: the level changed or a restriction passed.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

internal enum class ReinitReason {
    LevelChanged,
    RestrictionPassed
}
