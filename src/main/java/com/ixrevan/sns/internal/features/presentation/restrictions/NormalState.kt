/*
 * View state for the restrictions screen: title, subtitle, icon and an optional button that the
 * fragment binds; toString prints the fields under the name Normal.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions

import com.ixrevan.sns.core.data.listener.SNSIconHandler

internal data class NormalState(
    val title: CharSequence,
    val subtitle: CharSequence,
    val iconId: SNSIconHandler.SNSRestrictionsIcons,
    val action: ButtonSpec?,
) : RestrictionsBaseViewModel() {

    override fun toString(): String =
        "Normal(title=$title, subtitle=$subtitle, iconId=$iconId, action=$action)"
}
