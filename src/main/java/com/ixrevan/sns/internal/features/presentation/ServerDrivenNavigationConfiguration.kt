/*
 * Process-wide flag, off by default, that only setEnabled can change.
 */
package com.ixrevan.sns.internal.features.presentation

object ServerDrivenNavigationConfiguration {

    internal var isEnabled: Boolean = false
        private set

    fun setEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }
}
