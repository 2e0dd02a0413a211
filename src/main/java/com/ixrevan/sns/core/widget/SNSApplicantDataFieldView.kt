/*
 * Asks its base for an input by passing true. It then calls onInitializationFinished, so the
 * example and error lines follow the input.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView

/** A one-line text input row. */
class SNSApplicantDataFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSApplicantDataBaseFieldView(context, attrs, true) {
    init {
        onInitializationFinished()
    }
}
