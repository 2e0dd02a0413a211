/*
 * Icon and texts of an information panel; each text may be null, the icon may not.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.core.data.listener.SNSIconHandler

internal data class InfoPanel(
    val icon: SNSIconHandler.SNSCommonIcons,
    val title: CharSequence?,
    val subtitle1: CharSequence?,
    val dividerText: CharSequence?,
    val subtitle2: CharSequence?,
)
