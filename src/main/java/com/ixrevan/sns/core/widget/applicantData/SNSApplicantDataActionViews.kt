/*
 * Two input-less form rows built on SNSApplicantDataBaseFieldView. The action row's button carries
 * text, a resolved icon and a colour; the banner holds two texts. Each adds its own views before
 * calling onInitializationFinished, so example and error come last.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.common.AppInfo

/** A button row: an action on the form (adding a tax number, say). */
class SNSApplicantDataActionView(context: Context) : SNSApplicantDataBaseFieldView(context) {
    enum class Color { NEUTRAL, CRITICAL }

    private val button = Button(context)

    init {
        addView(button)
        onInitializationFinished()
    }

    fun setText(text: CharSequence?) {
        button.text = text
    }

    fun setIcon(icon: String?) {
        // An icon name is resolved through AppInfo.iconHandler; a null name clears the start
        // drawable.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(icon?.let { AppInfo.iconHandler.onResolveIcon(context, it) }, null, null, null)
    }

    fun setTintColor(color: Color) {
        // NEUTRAL, like anything but CRITICAL, takes the neutral colour.
        button.setTextColor(context.getColor(if (color == Color.CRITICAL) R.color.sns_form_critical else R.color.sns_form_neutral))
    }

    /**
     * Passes the listener to the button, since the button takes the taps on it.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        button.setOnClickListener(listener)
    }
}

/** A banner: a text with an action's text below it; tapping it raises the action. */
class SNSApplicantDataInfoBannerView(context: Context) : SNSApplicantDataBaseFieldView(context) {
    private val text = TextView(context)
    private val actionText = TextView(context)

    init {
        addView(text)
        addView(actionText)
        onInitializationFinished()
    }

    fun setText(value: CharSequence?) {
        text.text = value
    }

    fun setActionText(value: CharSequence?) {
        actionText.text = value
    }
}
