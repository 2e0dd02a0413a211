/*
 * Applies a FormState update to a FormFragment. Data and saved state are applied only when pages
 * exist, and fields are always applied. A pending scroll position from the saved Bundle is
 * restored once the current page has items.
 */
package com.ixrevan.sns.core.presentation.form

import android.os.Bundle
import android.os.Parcelable
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.presentation.form.FormState
import com.ixrevan.sns.internal.log.AppLogger

class FormStateCollector(private val fragment: FormFragment, private val savedState: Bundle?) {

    fun handleFormStateUpdated(formState: FormState) {
        AppLogger.v(fragment.logTag(), "handleFormStateUpdated:")

        if (formState.pages.isNotEmpty()) {
            val observer = fragment.observer
            // An observer with no observedView is detached from the lifecycle and cleared before
            // state is applied.
            if (observer?.observedView == null && observer != null) {
                fragment.lifecycle.removeObserver(observer)
                fragment.observer = null
            }
            fragment.applyState(formState.data, savedState)
        }

        fragment.applyFields(formState.pages, formState.currentPage)

        // Restore the saved scroll position once the current page has items
        formState.pages.getOrNull(formState.currentPage)?.takeIf { it.items.isNotEmpty() }?.let {
            savedState?.let { bundle ->
                bundle.getParcelableCompat("SCROLL_STATE", Parcelable::class.java, null)?.let { state ->
                    fragment.recyclerView()?.layoutManager?.onRestoreInstanceState(state)
                    // Removing the key makes the restore happen once, so later updates keep the
                    // user's scroll position.
                    bundle.remove("SCROLL_STATE")
                }
            }
        }
    }

}
