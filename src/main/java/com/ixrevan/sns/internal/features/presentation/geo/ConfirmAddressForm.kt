/*
 * View model state for a form with an optional title and subtitle, a list of field models and a
 * buttons panel.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel

internal data class ConfirmAddressForm(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val formItems: List<BaseFieldModel>,
    val buttonsPanel: ButtonsPanel
) : GeoBaseViewModel()
