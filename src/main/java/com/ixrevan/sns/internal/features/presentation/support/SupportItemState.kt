/*
 * Immutable row state for a support item: the item with its step state, icon, title and subtitle.
 */
package com.ixrevan.sns.internal.features.presentation.support

import android.graphics.drawable.Drawable
import com.ixrevan.sns.core.data.model.SNSSupportItem
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState

internal data class SupportItemState(
    val item: SNSSupportItem,
    val stepState: SNSStepState,
    val icon: Drawable?,
    val title: CharSequence?,
    val subtitle: CharSequence?
) {
    /**
     * The printed name is "SupportItem", not the class name.
     */
    override fun toString(): String =
        "SupportItem(item=$item, stepState=$stepState, icon=$icon, title=$title, subtitle=$subtitle)"
}
