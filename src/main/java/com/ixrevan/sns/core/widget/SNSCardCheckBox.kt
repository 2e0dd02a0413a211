/*
 * The platform check box with one settable field that holds a metric element.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import com.ixrevan.sns.core.theme.SNSMetricElement

/** A check box drawn as a card; [element] names the theme's card style it takes. */
open class SNSCardCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, element: SNSMetricElement? = null) : CheckBox(context, attrs) {

    /**
     * Starts as the constructor's element, null by default; nothing in this class reads it.
     */
    var cardStyle: SNSMetricElement? = element
}
