/*
 * Renders one form field as a label, an outlined input and an error indicator, and validates its
 * value. Every change goes through renderState, which replaces the held state and rewires colors,
 * text and listeners, and for dropdowns also the adapter and popup. Before attaching the watcher
 * and focus listener for the new state, it removes the previous watcher. Validation runs on focus
 * loss or through revalidate. showError and clearError set the indicator text and call
 * updateBorderState, which picks the error, focused or faded border colors.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Parcelable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.isVisible
import com.velrilio.trading.R
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

import zendesk.ui.android.conversation.receipt.MessageReceiptView

/**
 * Built only in code from a Context; the theme, inflation and first render all happen in init.
 */
@SuppressLint("ViewConstructor")
internal class FormFieldView(context: Context) : FrameLayout(context, null, 0, 0), StatefulView {

    /**
     * Current field model; renderState and selectOption replace it, and updateBorderState and
     * revalidate read its style.
     */
    private var state: FieldState = TextFieldState()

    private val errorIndicator: MessageReceiptView
    private val layout: TextInputLayout
    private val label: TextView
    private val input: MaterialAutoCompleteTextView
    /**
     * Remembered so the next renderState can detach it before attaching a new one; otherwise each
     * render would add another watcher reacting to the same edits.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * Puts the message on the indicator and turns the border to the style's error color;
     * clearError undoes both and repaints the border for the current focus.
     */
    fun showError(msg: String) {
        errorIndicator.render { cell ->
            cell.copy(text = msg)
        }

        updateBorderState(isError = true)
    }

    fun clearError() {
        errorIndicator.render { cell ->
            cell.copy(text = null)
        }
        updateBorderState(isError = false)
    }

    init {
        // The overlay is applied before inflate so the inflated views resolve their attributes
        // from it.
        context.theme.applyStyle(
            R.style.ThemeOverlay_ZendeskComponents_Field,
            false
        )

        inflate(context, R.layout.zuia_view_field, this)

        clipToPadding = false
        clipChildren = false

        errorIndicator = findViewById(R.id.zuia_error_indicator)

        layout = findViewById(R.id.zuia_field_layout)
        layout.setBoxStrokeWidthFocused(
            resources.getDimension(R.dimen.zuia_border_width).toInt()
        )
        label = findViewById(R.id.zuia_field_label)
        input = findViewById(R.id.zuia_field_input)

        // The end icon belongs to TextInputLayout itself, so it is looked up inside layout; its
        // minimum width and height are both raised to the control minimum size.
        val endIcon = layout.findViewById<View>(R.id.text_input_end_icon)

        endIcon.apply {
            val size = this.resources.getDimensionPixelSize(R.dimen.zuia_control_min_size)
            minimumWidth = size
            minimumHeight = size
            requestLayout()
        }

        renderState { FieldState.default() }
    }

    override fun renderState(renderFunction: (FieldState) -> FieldState) {
        // The function receives the previous state, so callers can copy and adjust it.
        state = renderFunction(state)

        layout.boxStrokeColor = state.style.borderColor
        layout.setErrorIconDrawable(null)

        label.setTextColor(state.style.labelTextColor)
        label.text = state.style.label

        // Visible only for a non-null, non-blank label; the bottom margin below uses the same
        // test, so a hidden label leaves no gap.
        label.isVisible = state.style.label != null && state.style.label?.isNotBlank() ?: false
        label.contentDescription = resources.getString(
            R.string.zuia_form_field_required_accessibility_label,
            label.text
        )

        val params = label.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin =
            if (state.style.label != null &&
                state.style.label?.isNotBlank() ?: false
            )
                resources.getDimensionPixelSize(R.dimen.zuia_spacing_xsmall)
            else 0
        label.layoutParams = params

        // Detaching the old watcher before setText keeps text set by this render from reaching
        // stale listeners; each branch attaches its new watcher only after setting the text.
        input.removeTextChangedListener(textWatcher)
        input.setTextColor(state.style.inputTextColor)
        // Fallback that validates on focus loss; each branch below replaces it with its own
        // listener.
        input.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                validate(state.style, true)
            }
        }

        input.inputType = state.inputType

        when (val fieldState = state) {
            is TextFieldState -> {
                input.setText(fieldState.style.text)

                // Text and plain states are wired the same way: no end icon, a border at 55
                // percent alpha, and a fresh FieldTextWatcher and FieldFocusListener bound to that
                // state.
                layout.isEndIconVisible = false
                layout.applyColors(
                    state.style.borderColor.withAlpha(0.55f),
                    state.style.inputFieldBackgroundColor
                )

                val watcher = FieldTextWatcher(fieldState, this)
                input.addTextChangedListener(watcher)
                textWatcher = watcher

                input.onFocusChangeListener = FieldFocusListener(fieldState, this)
            }

            is PlainFieldState -> {
                input.setText(fieldState.style.text)
                layout.isEndIconVisible = false
                layout.applyColors(
                    state.style.borderColor.withAlpha(0.55f),
                    state.style.inputFieldBackgroundColor
                )

                val watcher = FieldTextWatcher(fieldState, this)
                input.addTextChangedListener(watcher)
                textWatcher = watcher

                input.onFocusChangeListener = FieldFocusListener(fieldState, this)
            }

            is DropdownState -> {
                val data = fieldState.data
                val selectedItems = data.selected
                val dropdownItems = data.options

                // Dropdowns close the keyboard with a Done action and show the dropdown-menu end
                // icon, tinted with the label color until updateBorderState changes it.
                input.imeOptions = EditorInfo.IME_ACTION_DONE

                layout.endIconMode = TextInputLayout.END_ICON_DROPDOWN_MENU

                layout.applyColors(
                    state.style.borderColor.withAlpha(0.55f),
                    state.style.inputFieldBackgroundColor
                )
                layout.setEndIconTintList(ColorStateList.valueOf(state.style.labelTextColor))

                layout.isEndIconCheckable = false
                layout.setEndIconContentDescription(
                    resources.getString(
                        R.string.zuia_form_dropdown_menu_accessibility_label,
                        label.text
                    )
                )

                val dropdownStyle = DividerDrawable.create(
                    context,
                    0f,
                    null,
                ).apply {
                    dividerSize = resources.getDimension(R.dimen.zuia_divider_size)
                    dividerColor = ColorStateList.valueOf(this@FormFieldView.state.style.borderColor)
                    this.cornerRadius =
                        resources.getDimension(R.dimen.zuia_message_cell_radius)
                }

                input.setDropDownBackgroundDrawable(dropdownStyle)

                val adapter = OptionArrayAdapter(
                    context,
                    dropdownItems,
                    state.style.focusedBorderColor
                )
                input.setAdapter(adapter)

                // Uses the first selected option, or the first option when nothing is selected, so
                // options must not be empty in that case.
                val initialOption = when {
                    selectedItems.isEmpty() -> dropdownItems[0]
                    else -> selectedItems.first()
                }

                // An option whose value equals data.selectedValue wins over initialOption; for
                // example, with options a and b, selected [a] and selectedValue b, b is chosen.
                selectOption(
                    findOptionByValue(fieldState) ?: initialOption,
                    adapter,
                    fieldState,
                )

                input.onItemClickListener = DropdownItemClickListener(
                    adapter, fieldState = fieldState, fieldView = this
                )

                input.onFocusChangeListener =
                    DropdownFocusListener(adapter, fieldState, this)

                input.setOnEditorActionListener(
                    DropdownEditorActionListener(adapter, fieldState, this)
                )

                val watcher = DropdownTextWatcher(adapter)
                input.addTextChangedListener(watcher)
                textWatcher = watcher
            }
        }

        if (state is DropdownState) {
            input.viewTreeObserver.addOnGlobalLayoutListener(
                DropdownLayoutListener(input)
            )
        }
    }

    /**
     * Makes option the only selection. It points adapter.emptyOption at the option, clears any
     * adapter.selectedValue, and resets filtering when the filtered list differs in size from the
     * full list. It then stores the new data in state, validates as if leaving the field, reports
     * the data through onChange, and shows the label with the cursor at its end.
     */
    private fun selectOption(
        option: DropdownOption,
        adapter: OptionArrayAdapter,
        fieldState: DropdownState
    ) {
        adapter.emptyOption = option
        if (adapter.selectedValue != null) {
            adapter.selectedValue = null
        }
        if (adapter.filteredItems.size != adapter.items.size) {
            OptionFilter(adapter).filter(null)
        }

        val data = fieldState.data.copy(selected = listOf(option))
        // Assigned directly rather than through renderState, so the views are not re-rendered for
        // this selection.
        state = fieldState.copy(data = data)

        validateDropdown(data, true)
        fieldState.onChange(data)
        val text = option.label
        // Passing false skips filtering, so the adapter is not narrowed by the label just set.
        input.setText(text, false)
        input.setSelection(text.length)
    }

    /**
     * Returns null when selectedValue is null or empty, or when no option has that value;
     * otherwise returns the first matching option.
     */
    private fun findOptionByValue(state: DropdownState): DropdownOption? {
        val data = state.data
        return if (
            data.selectedValue.isNullOrEmpty()
        ) null
        else {
            data.options.find { it.value == data.selectedValue }
        }
    }

    /**
     * Returns whether the value passes and, as a side effect, shows or clears the error. When
     * isExiting is true and the input still holds focus, checks are skipped and the error is
     * cleared; for text, only the maximum length is still checked.
     */
    fun validate(
        style: FieldStyle,
        isExiting: Boolean,
    ): Boolean {
        return when (style) {
            is TextFieldStyle -> {
                val text = style.text ?: ""
                val hasFocus = input.hasFocus()
                val minLength = style.minLength
                val maxLength = style.maxLength
                val size = text.length
                val name = label.text.toString()

                // The order of checks matters: maximum length is checked even while focused, then
                // a blank value, then the minimum. With minLength 3 and maxLength 5, outside the
                // focused-exit case, "abcdef" fails on maximum length, "  " gets the required
                // message, and "ab" is too short.
                if (size > maxLength) {
                    val formatted = resources.getString(
                        R.string.zuia_form_field_max_character_error_with_name_label,
                        name,
                        maxLength
                    )
                    showError(formatted)
                    false
                } else if (isExiting && hasFocus) {
                    clearError()
                    true
                } else if (text.isBlank()) {
                    showError(requiredMessage())
                    false
                } else if (size < minLength) {
                    val fmt = resources.getString(
                        R.string.zuia_form_field_min_character_error_with_name_label,
                        name,
                        minLength
                    )
                    showError(fmt)
                    false
                } else {
                    clearError()
                    true
                }

            }

            is EmailFieldState -> {
                // For email, the order is: a focused exit passes, then a valid address passes,
                // then a null or blank value gets the required message, and anything else gets the
                // invalid-email message.
                val text = style.text
                val hasFocus = input.hasFocus()

                if (isExiting && hasFocus) {
                    clearError()
                    return true
                }

                return if (EmailValidator.isValid(text ?: "")) {
                    clearError()
                    true
                } else when {
                    text.isNullOrBlank() -> {
                        showError(requiredMessage())
                        false
                    }

                    else -> {
                        val fmt =
                            resources.getString(R.string.zuia_form_field_invalid_email_error)
                        showError(fmt)
                        false
                    }
                }
            }

            is DropdownFieldData -> validateDropdown(style, isExiting)
        }
    }

    private fun requiredMessage() = resources.getString(
        R.string.zuia_form_field_required_with_name_label,
        label.text
    )

    companion object {
        fun revalidate(d: FormFieldView) {
            // Validates the current style as if leaving the field, then sets the border from the
            // result.
            val isError = !d.validate(d.state.style, true)
            d.updateBorderState(isError = isError)
        }
    }

    /**
     * Checks only that something is selected; neither the options nor selectedValue are examined.
     */
    private fun validateDropdown(
        data: DropdownFieldData,
        isExiting: Boolean,
    ) =
        when {
            isExiting && input.hasFocus() -> {
                clearError()
                true
            }

            data.selected.isEmpty() -> {
                showError(requiredMessage())
                false
            }

            else -> {
                clearError()
                true
            }
        }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        // Every instance inflates the same child ids, so only this view's own state is frozen and
        // thawed, and children keep what renderState gave them.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>?) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Error takes precedence over focus. A focused field gets the focused color on both the stroke
     * and the end icon; an unfocused one gets the faded border and a label-colored icon.
     */
    fun updateBorderState(isError: Boolean) {
        when {
            isError -> {
                layout.applyColors(
                    state.style.onErrorColor,
                    state.style.inputFieldBackgroundColor
                )
            }

            else -> {
                when {
                    input.hasFocus() -> {
                        layout.boxStrokeColor = state.style.focusedBorderColor
                        layout.setEndIconTintList(
                            ColorStateList.valueOf(state.style.focusedBorderColor)
                        )
                    }

                    else -> {
                        layout.applyColors(
                            state.style.borderColor.withAlpha(0.55f),
                            state.style.inputFieldBackgroundColor
                        )
                        layout.setEndIconTintList(
                            ColorStateList.valueOf(state.style.labelTextColor)
                        )
                    }
                }
            }
        }
    }

    /**
     * Passes the request on to the input, with or without a previously focused rectangle.
     */
    override fun requestFocus(
        direction: Int,
        previouslyFocusedRect: Rect?,
    ): Boolean {
        return input.requestFocus(direction, previouslyFocusedRect)
    }
}
