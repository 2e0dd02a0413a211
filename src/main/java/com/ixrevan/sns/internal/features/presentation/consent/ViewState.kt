/*
 * Immutable state of the consent screen: the selected agreement id (null when none), the texts, a
 * spannable footer, the country items and a start-alignment flag.
 */
package com.ixrevan.sns.internal.features.presentation.consent

import android.text.SpannableStringBuilder
import com.ixrevan.sns.core.presentation.base.BaseViewState

internal data class ViewState(
    val selectedAgreementId: Int?,
    val titleText: CharSequence?,
    val subtitleText: CharSequence?,
    val acceptText: CharSequence?,
    val footerText: SpannableStringBuilder,
    val countries: List<CountryWrapperItem>,
    val alignStart: Boolean,
) : BaseViewState()
