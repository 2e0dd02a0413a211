/*
 * Inflated checkbox with a separate label. Tapping the label also toggles the box. The flag
 * isUpdating keeps changes made through isChecked from reaching the onCheckedChanged callback, so
 * only user toggles are reported. Setting onLinkClicked passes link taps in the label on to
 * LabelFormatter.
 */
package com.ixrevan.sns.core.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.helper.getThemeColor
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.internal.core.common.LabelFormatter

internal class SNSLabeledCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val checkBox: CheckBox
    private val textView: TextView
    /**
     * True only while isChecked is assigned from code. The checkbox listener reads it to drop that
     * change.
     */
    private var isUpdating = false

    var isChecked: Boolean
        get() = checkBox.isChecked
        set(value) {
            // The flag is raised before the assignment because the checkbox calls its listener
            // synchronously during setChecked.
            isUpdating = true
            checkBox.isChecked = value
            isUpdating = false
        }

    var text: CharSequence
        get() = textView.text
        set(value) {
            textView.text = value
        }

    var onCheckedChanged: ((Boolean) -> Unit)? = null
        set(value) {
            // Each assignment replaces the checkbox listener. Setting null still installs a
            // listener, but it does nothing.
            checkBox.setOnCheckedChangeListener { _, checked ->
                if (!isUpdating) {
                    value?.invoke(checked)
                }
            }
            field = value
        }

    var onLinkClicked: ((String) -> Unit)? = null
        set(value) {
            // The label's link behaviour is set up again every time the callback changes.
            LabelFormatter.setLinkClickListener(textView, value)
            field = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.sns_layout_labeled_checkbox, this, true)

        checkBox = requireViewById<CheckBox>(R.id.sns_checkbox)
        textView = requireViewById<TextView>(R.id.sns_checkbox_text)

        // This toggle is not guarded, so the callback sees it like a direct tap on the box.
        textView.setOnClickListener {
            checkBox.toggle()
        }

        // Same coloring scheme as SNSCheckBox: weak content when unchecked, field tint when
        // checked, with a fallback to the unchecked color.
        checkBox.getThemeColor(SNSColorElement.CONTENT_WEAK)?.let { normalColor ->
            val activeColor = checkBox.getThemeColor(SNSColorElement.FIELD_TINT) ?: normalColor
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            )
            val colors = intArrayOf(normalColor, activeColor)
            val colorStateList = ColorStateList(states, colors)

            checkBox.setButtonTintList(colorStateList)
            checkBox.setCompoundDrawableTintList(colorStateList)
        }

        // Sets the gap between the box and any compound drawable.
        checkBox.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.sns_margin_small)
    }
}
