package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem

/**
 * Title and subtitle may be null; formItems and buttonsPanel are always present.
 */
internal data class ConfirmAddressForm(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val formItems: List<FormItem>,
    val buttonsPanel: ButtonsPanel
) : GeoBaseViewModel()
