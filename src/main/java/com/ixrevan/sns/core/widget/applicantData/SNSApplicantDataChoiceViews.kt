/*
 * Choice rows of the form. Single-choice rows sit on a RadioGroup through ChoiceListView, and
 * multi-choice rows on check boxes through MultiChoiceView. Each base rebuilds its buttons from a
 * ListItem list and finds them again by their value tag. A filling flag keeps changes made by
 * code, such as rebuilding or setting a selection, from reaching the subclass hook, so only user
 * taps do. The country variants turn CountryItem into ListItem, code as value and name as label,
 * and back again.
 */
package com.ixrevan.sns.core.widget.applicantData

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.features.data.model.common.ListItem
import com.ixrevan.sns.internal.features.presentation.country.CountryItem

/** A check box row; its text is the option's title. */
class SNSApplicantDataBoolFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSApplicantDataBaseFieldView(context, attrs) {
    private val checkBox = CheckBox(context).apply { id = R.id.sns_checkbox }

    var onCheckedChanged: ((Boolean) -> Unit)? = null

    var isChecked: Boolean
        get() = checkBox.isChecked
        set(value) {
            checkBox.isChecked = value
        }

    init {
        // Added after the label and before example and error.
        addView(checkBox)
        // The listener reads onCheckedChanged when it fires, so setting isChecked from code
        // reports too, unlike the choice lists, which hold back changes made by code.
        checkBox.setOnCheckedChangeListener { _, checked -> onCheckedChanged?.invoke(checked) }
        onInitializationFinished()
    }

    fun setText(text: CharSequence?) {
        checkBox.text = text
    }

    override fun reset() {
        onCheckedChanged = null
        super.reset()
        // onCheckedChanged is already null by now, so this uncheck reports nothing.
        checkBox.isChecked = false
    }
}

/** Options shown as a radio group (sns_options), each button tagged with its value. */
abstract class ChoiceListView(context: Context, attrs: AttributeSet?) : SNSApplicantDataBaseFieldView(context, attrs) {
    protected val group = RadioGroup(context).apply { id = R.id.sns_options }
    /**
     * True while code changes the buttons, so the group listener skips onSelected.
     */
    private var filling = false

    protected var choices: List<ListItem> = emptyList()
        set(value) {
            field = value
            // Held for the whole rebuild, so no check change from removing or adding buttons
            // reaches onSelected.
            filling = true
            group.removeAllViews()
            value.forEach { item ->
                group.addView(RadioButton(context).apply {
                    // Each button gets a unique id, which group.check and checkedRadioButtonId
                    // work by; new buttons start unchecked, so a rebuild drops the selection.
                    id = View.generateViewId()
                    text = item.label
                    // The tag holds the value for findViewWithTag and selectedItem; with duplicate
                    // values, both find the first match.
                    tag = item.value
                    // A disabled item is shown but cannot be picked.
                    isEnabled = item.enabled
                })
            }
            filling = false
        }

    var selectedItem: ListItem?
        get() = group.findViewById<RadioButton>(group.checkedRadioButtonId)?.let { button -> choices.firstOrNull { it.value == button.tag } }
        set(value) {
            filling = true
            val button = value?.let { group.findViewWithTag<RadioButton>(it.value) }
            // A null item, or one whose value has no button, clears the check; filling keeps both
            // cases from reaching onSelected.
            if (button != null) group.check(button.id) else group.clearCheck()
            filling = false
        }

    init {
        addView(group)
        // Outside filling, onSelected gets the item read back from the group, or null when nothing
        // is checked.
        group.setOnCheckedChangeListener { _, _ -> if (!filling) onSelected(selectedItem) }
        onInitializationFinished()
    }

    protected abstract fun onSelected(item: ListItem?)

    override var value: String
        get() = selectedItem?.value.orEmpty()
        set(value) {
            // A value not among the choices clears the selection; no selection reads back as an
            // empty string.
            selectedItem = choices.firstOrNull { it.value == value }
        }
}

/** One choice out of its items. */
class SNSApplicantDataSelectionFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ChoiceListView(context, attrs) {
    /**
     * Gives public access to the protected choices; setting rebuilds the buttons.
     */
    var items: List<ListItem>
        get() = choices
        set(value) {
            choices = value
        }

    private var onSelectedCallback: ((ListItem?) -> Unit)? = null

    fun setOnSelectedCallback(callback: ((ListItem?) -> Unit)?) {
        onSelectedCallback = callback
    }

    override fun onSelected(item: ListItem?) {
        onSelectedCallback?.invoke(item)
    }

    override fun reset() {
        onSelectedCallback = null
        // The base reset leaves the items and the selection as they were.
        super.reset()
    }
}

/** A radio group; tells the value chosen. */
class SNSApplicantDataRadioGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ChoiceListView(context, attrs) {
    var items: List<ListItem>
        get() = choices
        set(value) {
            choices = value
        }

    var onSelectionChanged: ((String?) -> Unit)? = null

    override fun onSelected(item: ListItem?) {
        // Sends only the value, null when the selection is cleared.
        onSelectionChanged?.invoke(item?.value)
    }

    override fun reset() {
        onSelectionChanged = null
        super.reset()
    }
}

/** One country out of its items. */
class SNSApplicantDataSelectionCountryFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ChoiceListView(context, attrs) {
    private var onCountrySelectedCallback: ((CountryItem) -> Unit)? = null

    fun setItems(countries: List<CountryItem>) {
        // The code becomes the value and the name the label; selectedCountry and the callback
        // build a CountryItem back from those two.
        choices = countries.map { ListItem(it.code, it.name) }
    }

    val selectedCountry: CountryItem? get() = selectedItem?.let { CountryItem(it.value, it.label) }

    fun setOnCountrySelectedCallback(callback: ((CountryItem) -> Unit)?) {
        onCountrySelectedCallback = callback
    }

    override fun onSelected(item: ListItem?) {
        // A cleared selection reports nothing, because the callback only takes a country.
        item?.let { onCountrySelectedCallback?.invoke(CountryItem(it.value, it.label)) }
    }

    /** The country shown by its name. */
    override var value: String
        get() = selectedItem?.label.orEmpty()
        set(value) {
            // Matches by name, not code, so of two countries with the same name the first wins,
            // and an unknown name clears the selection.
            selectedItem = choices.firstOrNull { it.label == value }
        }

    override fun reset() {
        onCountrySelectedCallback = null
        super.reset()
    }
}

/** Check boxes (sns_options), each tagged with its value. */
abstract class MultiChoiceView(context: Context, attrs: AttributeSet?) : SNSApplicantDataBaseFieldView(context, attrs) {
    /**
     * A vertical column holding one check box per choice.
     */
    private val boxes = LinearLayout(context).apply { id = R.id.sns_options; orientation = VERTICAL }
    private var filling = false
    protected var choices: List<ListItem> = emptyList()
        set(value) {
            field = value
            filling = true
            boxes.removeAllViews()
            value.forEach { item ->
                boxes.addView(CheckBox(context).apply {
                    text = item.label
                    tag = item.value
                    // Each box reports through onChanged only outside filling, so rebuilding or
                    // setting checked from code stays silent.
                    setOnCheckedChangeListener { _, _ -> if (!filling) onChanged() }
                })
            }
            filling = false
        }

    protected var checked: List<ListItem>
        get() = choices.filter { boxes.findViewWithTag<CheckBox>(it.value)?.isChecked == true }
        set(value) {
            filling = true
            // Every box is set, so an empty list unchecks all; values not among the choices are
            // ignored.
            choices.forEach { item -> boxes.findViewWithTag<CheckBox>(item.value)?.isChecked = value.any { it.value == item.value } }
            filling = false
        }

    init {
        // The boxes go before example and error.
        addView(boxes)
        onInitializationFinished()
    }

    protected abstract fun onChanged()
}

/** Several choices out of its items. */
class SNSApplicantDataMutilselectFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MultiChoiceView(context, attrs) {
    var onSelectionChanged: (() -> Unit)? = null
    var grouped: Boolean = false

    var items: List<ListItem>
        get() = choices
        set(value) {
            choices = value
        }

    var selectedItems: List<ListItem>
        get() = checked
        set(value) {
            checked = value
        }

    override fun onChanged() {
        onSelectionChanged?.invoke()
    }

    override fun reset() {
        onSelectionChanged = null
        // The base reset leaves the boxes checked as they were.
        super.reset()
    }
}

/** Several countries out of its items. */
class SNSApplicantDataMultipleCountrySelectionFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MultiChoiceView(context, attrs) {
    private var onCountrySelectionChanged: (() -> Unit)? = null

    fun setItems(countries: List<CountryItem>) {
        // The code becomes the value and the name the label, as in the single-country row.
        choices = countries.map { ListItem(it.code, it.name) }
    }

    fun setOnCountrySelectionChanged(callback: (() -> Unit)?) {
        onCountrySelectionChanged = callback
    }

    var selectedCountries: List<CountryItem>
        get() = checked.map { CountryItem(it.value, it.label) }
        set(value) {
            // Matched by code only, so names passed in here do not affect which boxes are checked.
            checked = value.map { ListItem(it.code, it.name) }
        }

    override fun onChanged() {
        // Reports only that something changed; callers read selectedCountries for the result.
        onCountrySelectionChanged?.invoke()
    }

    override fun reset() {
        onCountrySelectionChanged = null
        super.reset()
    }
}
