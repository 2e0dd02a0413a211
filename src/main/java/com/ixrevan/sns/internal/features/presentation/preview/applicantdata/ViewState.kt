/*
 * Immutable state of the applicant data screen, holding field errors, form items, header and
 * button texts and a content flag; other steps update it through copy.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.domain.appdata.FieldError
import com.ixrevan.sns.internal.features.presentation.preview.PreviewBase

data class ViewState(
    val errors: List<FieldError>,
    val formItems: List<FormItem>,
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val buttonContinue: CharSequence?,
    val showContent: Boolean,
) : PreviewBase()
