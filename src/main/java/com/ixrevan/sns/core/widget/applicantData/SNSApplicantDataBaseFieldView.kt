/*
 * The base of every form row. It builds the label, an optional input frame with its field, and the
 * example and error views, and holds the callbacks a form binds. The base init adds the label and
 * input; each subclass then adds its own views and calls onInitializationFinished, which appends
 * example and error last. Forms fill a row by setting values and callbacks, and call reset before
 * filling a reused row again.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.widget.SNSTextInputEditText
import com.ixrevan.sns.core.widget.SNSTextInputLayout
import com.ixrevan.sns.internal.core.common.LabelFormatter

/**
 * A form row: its label (id sns_label), the input a text row has (sns_input in its layout
 * sns_input_layout), the example below it (sns_example) and the error (sns_error).
 * Rows without an input show their label only.
 */
open class SNSApplicantDataBaseFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    withInput: Boolean = false,
) : LinearLayout(context, attrs) {

    /**
     * The ids let code find each part with findViewById; example and error start gone and show
     * only once given text.
     */
    private val labelView = TextView(context).apply { id = R.id.sns_label }
    private val exampleView = TextView(context).apply { id = R.id.sns_example; visibility = GONE }
    private val errorView = TextView(context).apply { id = R.id.sns_error; visibility = GONE }

    /** The frame of the text input; null for rows without one. */
    val inputLayout: SNSTextInputLayout? = if (withInput) SNSTextInputLayout(context).apply { id = R.id.sns_input_layout } else null

    /** The text input; null for rows without one. */
    open val editText: EditText? = inputLayout?.let { layout -> SNSTextInputEditText(context).apply { id = R.id.sns_input }.also { layout.addView(it) } }

    /** Told of every change of the text typed; null while the view is being filled. */
    var textChangedCallback: ((String) -> Unit)? = null

    var onLinkClicked: ((String) -> Unit)? = null
        set(value) {
            field = value
            // Passed to LabelFormatter with the label on every set, null included, so the label's
            // link handling always sees the current callback.
            LabelFormatter.setLinkClickListener(labelView, value)
        }

    var onTitleClickCallback: (() -> Unit)? = null
        set(value) {
            field = value
            // A null callback sets a null listener; otherwise the clicked view is dropped and the
            // callback runs with no argument.
            labelView.setOnClickListener(value?.let { { _: View -> it() } })
        }

    open var label: CharSequence?
        get() = labelView.text
        set(value) {
            labelView.text = value
        }

    var example: CharSequence?
        get() = exampleView.text
        set(value) {
            exampleView.text = value
            // Null and empty both hide the line, so clearing the example also frees its space.
            exampleView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }

    var hint: CharSequence?
        get() = editText?.hint
        set(value) {
            // A row without an input ignores the hint and reads it back as null.
            editText?.hint = value
        }

    var error: CharSequence?
        get() = errorView.text
        set(value) {
            errorView.text = value
            // The error line is visible only while its text is non-empty.
            errorView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }

    var titleIcon: Drawable? = null
        set(value) {
            field = value
            // A start-side drawable, so it moves to the right in right-to-left layouts.
            labelView.setCompoundDrawablesRelativeWithIntrinsicBounds(value, null, null, null)
        }

    /** The value shown, as text. */
    open var value: String
        get() = editText?.text?.toString().orEmpty()
        set(value) {
            // The write goes through setText, so the watcher fires and textChangedCallback, if
            // set, sees the value. Rows without a field ignore writes and read back an empty
            // string.
            editText?.setText(value)
        }

    init {
        orientation = VERTICAL
        addView(labelView)
        inputLayout?.let { addView(it) }
        // The watcher reads textChangedCallback at each change, so a callback set later still gets
        // changes, and setting it to null silences them.
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as an empty string.
                textChangedCallback?.invoke(s?.toString().orEmpty())
            }
        })
    }

    /** Puts the example and the error below what a subclass added. */
    protected fun onInitializationFinished() {
        // Appends after everything added so far, so a subclass calls this once, after its own
        // views. A second call would add views that already have a parent, which the platform
        // rejects with an exception.
        addView(exampleView)
        addView(errorView)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only the field follows the row's enabled state; the label and other children keep their
        // own.
        editText?.isEnabled = enabled
    }

    /** Clears what an earlier bind left: callbacks first, so clearing reports nothing. */
    open fun reset() {
        textChangedCallback = null
        onTitleClickCallback = null
        // These go through their setters, so both lines are also hidden.
        error = null
        example = null
        // Label, hint, titleIcon and onLinkClicked are left as they were, so the next filling must
        // set them again.
        editText?.setText("")
    }
}

/** A title row. */
class SNSApplicantDataTitleView(context: Context) : SNSApplicantDataBaseFieldView(context) {
    /**
     * No views of its own beyond the label, so it finishes straight away.
     */
    init { onInitializationFinished() }
}

/** A subtitle row. */
class SNSApplicantDataSubtitleView(context: Context) : SNSApplicantDataBaseFieldView(context) {
    /**
     * Finishes straight away, like the title row.
     */
    init { onInitializationFinished() }
}

/** A row of text. */
class SNSApplicantDataDescriptionView(context: Context) : SNSApplicantDataBaseFieldView(context) {
    /**
     * Finishes straight away, like the title row.
     */
    init { onInitializationFinished() }
}

/** A section's heading with its description. */
class SNSApplicantDataSectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSApplicantDataBaseFieldView(context, attrs) {
    private val descriptionView = TextView(context).apply { id = R.id.sns_description }

    init {
        // Added before onInitializationFinished, so the description sits between the label and the
        // example and error lines.
        addView(descriptionView)
        onInitializationFinished()
    }

    fun setDescription(description: CharSequence?) {
        descriptionView.text = description
    }
}

/** A multi-line text input. */
class SNSApplicantDataTextAreaFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSApplicantDataBaseFieldView(context, attrs, true) {
    init {
        // The field always exists here because true is passed; minLines keeps three lines of
        // height even when empty.
        editText?.minLines = 3
        onInitializationFinished()
    }
}

/** A row taking no room. */
class SNSHiddenView(context: Context) : SNSApplicantDataBaseFieldView(context) {
    /**
     * Gone takes it out of layout entirely, and it never adds its example or error lines.
     */
    init { visibility = GONE }
}

/** An empty row putting space between rows. */
class SNSIndentView(context: Context) : SNSApplicantDataBaseFieldView(context) {
    /**
     * The height is a dimension resource in whole pixels; the row holds only its empty label and
     * never adds example or error lines.
     */
    init { minimumHeight = context.resources.getDimensionPixelSize(R.dimen.sns_margin_tiny_plus) }
}
