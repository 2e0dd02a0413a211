/*
 * The platform radio button with one settable field that holds a metric element.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import com.ixrevan.sns.core.theme.SNSMetricElement

/** A radio button drawn as a card; [element] names the theme's card style it takes. */
open class SNSCardRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, element: SNSMetricElement? = null) : RadioButton(context, attrs) {

    /**
     * Starts as the constructor's element, null by default; nothing in this class reads it.
     */
    var cardStyle: SNSMetricElement? = element
}
