/*
 * Binds a form field model to its widget. bind casts the data to BaseFieldModel, resets the view,
 * lets the subclass do type-specific wiring through bindTypedField, then runs the shared
 * bindField. bindField fills the label, example, hint, enabled state and link handling from the
 * model's descriptor. It then pushes the value read from the FieldValueResolver into whichever
 * widget subtype matches the model. Last it sets the error, title icon and title click, and calls
 * the overridable applyInputMask. User actions go back out through the optional
 * FieldActionListener.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.base.adapter.BaseFieldAdapter
import com.ixrevan.sns.core.presentation.form.FieldActionListener
import com.ixrevan.sns.core.presentation.form.FieldValueResolver
import com.ixrevan.sns.core.presentation.form.viewutils.FormDateFormat
import com.ixrevan.sns.core.presentation.form.viewutils.DateUtils
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBoolFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataCalendarFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDateTimeFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView.Attachment
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataRadioGroupView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.LabelFormatter
import com.ixrevan.sns.internal.core.common.StringResolver
import com.ixrevan.sns.internal.core.presentation.form.model.BoolFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.CalendarFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.CountryFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.CountryFieldModel2
import com.ixrevan.sns.internal.core.presentation.form.model.DateTimeFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.DropdownFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FileFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FileListFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FlagFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.HintFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.InfoFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.MultiSelectFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.MultipleCountryFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.NoteFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.PhoneFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.RadioFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.ReadOnlyFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.SelectionFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.SubmitFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.TextFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.TitleFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.UploadFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel
import com.ixrevan.sns.internal.core.presentation.util.InputMaskApplier
import com.ixrevan.sns.internal.features.data.model.common.FileLimitSpec
import com.ixrevan.sns.internal.features.data.model.common.FixedFileLimit
import com.ixrevan.sns.internal.features.data.model.common.ListItem
import com.ixrevan.sns.internal.features.data.model.common.RangeFileLimit
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import unnamed.IntMath
import unnamed.Unreachable

/**
 * Subclasses supply widget-specific wiring in bindTypedField and may override applyInputMask. The
 * callback may be null, in which case link and title taps report nothing.
 */
internal abstract class BaseFormFieldAdapter(
    override val fieldView: SNSApplicantDataBaseFieldView,
    private val callback: FieldActionListener?,
    protected val valueProvider: FieldValueResolver
) : BaseFieldAdapter(fieldView) {

    /**
     * Order matters: the subclass binding runs before bindField, so bindField's value assignment
     * and its trailing applyInputMask see whatever handlers or state the subclass installed. A
     * data item that is not a BaseFieldModel throws ClassCastException here.
     */
    override fun bind(data: Any, position: Int) {
        val model = data as BaseFieldModel
        with(fieldView) {
            reset()
            bindTypedField(fieldView, model, position)
            bindField(fieldView, model)
        }
    }

    open fun onBindHook() {
        // do nothing
    }

    fun bindField(view: SNSApplicantDataBaseFieldView, model: BaseFieldModel) {
        with(view) {
            val descriptor = model.descriptor
            val label = descriptor.label?.let { StringResolver.resolve(it, context) }
            // A null label becomes an empty string. required counts only when it is explicitly
            // true, so a null flag passes false to LabelFormatter.
            this@with.label = label?.let { LabelFormatter.format(it, context, descriptor.required == true) } ?: ""
            example = descriptor.example?.let { StringResolver.resolve(it, context) }
            isEnabled = model.enabled
            hint = descriptor.hint
            // Link taps inside the field are reported to the listener as onFieldErrorChanged for
            // this model, with the lambda's argument.
            onLinkClicked = {
                callback?.onFieldErrorChanged(model, it)
            }

            // Each model type writes a value only when the view is the matching widget subclass;
            // any other pairing skips value binding without error, while model types not listed
            // fall to Unreachable.
            when (model) {
                is ReadOnlyFieldModel, is TitleFieldModel -> {
                    editText?.setText(valueProvider.getDisplayValue(model))
                }

                is BoolFieldModel -> when (this) {
                    is SNSApplicantDataBoolFieldView -> {
                        // A missing value, or any text other than "true" in any letter case,
                        // leaves the box unchecked.
                        isChecked = valueProvider.getDisplayValue(model)?.toBoolean() ?: false
                    }
                }

                is CountryFieldModel2 -> when (this) {
                    is SNSApplicantDataSelectionCountryFieldView -> {
                        // The stored value is a country key shown as its mapped name; a key absent
                        // from model.countries displays as empty.
                        this.value = valueProvider.getDisplayValue(model)?.let { model.countries[it] } ?: ""
                    }
                }

                is SelectionFieldModel -> when (this) {
                    is SNSApplicantDataSelectionFieldView -> {
                        val value = valueProvider.getDisplayValue(model)
                        // Example: stored "B" with an item whose value is "B" selects that item; a
                        // stored value with no matching item is still shown as raw text rather
                        // than dropped.
                        val selectedItemTmp = items.firstOrNull { it.value == value }
                        if (selectedItemTmp != null) {
                            selectedItem = selectedItemTmp
                        } else {
                            this.value = value ?: ""
                        }
                    }
                }

                is RadioFieldModel -> when (this) {
                    is SNSApplicantDataRadioGroupView -> {
                        val value = valueProvider.getDisplayValue(model)
                        val selectedItemTmp = items.firstOrNull { it.value == value }
                        // Unlike the selection case, no match sets the selection to null.
                        selectedItem = selectedItemTmp
                    }
                }

                is CalendarFieldModel -> when (this) {
                    is SNSApplicantDataCalendarFieldView -> {
                        val value = valueProvider.getDisplayValue(model)
                        // Missing or unparseable text yields null, so a bad stored date clears the
                        // picker rather than failing the bind.
                        val date = try {
                            value?.let { FormDateFormat.dateFormat.parse(it) }
                        } catch (ignore: Exception) {
                            null
                        }
                        selectedDate = date
                    }
                }

                is DateTimeFieldModel -> when (this) {
                    is SNSApplicantDataDateTimeFieldView -> {
                        val value = valueProvider.getDisplayValue(model)
                        val date = try {
                            // Same fallback as the calendar case, but parsed with DateUtils'
                            // format rather than FormDateFormat's.
                            value?.let { DateUtils.dateFormat.parse(it) }
                        } catch (ignore: Exception) {
                            null
                        }
                        selectedDate = date
                    }
                }

                is PhoneFieldModel -> when (this) {
                    is SNSApplicantDataPhoneFieldView -> {
                        // With no country list the phone text is blanked even when a value is
                        // stored; PhoneFieldAdapter.applyInputMask also skips prefilling in that
                        // case.
                        val countryText = if (model.countries.isEmpty()) {
                            ""
                        } else {
                            valueProvider.getDisplayValue(model) ?: ""
                        }

                        this.value = countryText
                    }
                }

                is MultipleCountryFieldModel -> when (this) {
                    is SNSApplicantDataMultipleCountrySelectionFieldView -> {
                        val abbrs = valueProvider.getDisplayValues(model) ?: emptyList()
                        // Example: stored ["DE", "XX"] with only "DE" in model.countries yields a
                        // single CountryItem; unknown codes are dropped.
                        selectedCountries = abbrs.mapNotNull { abbr ->
                            model.countries[abbr]?.let { name ->
                                CountryItem(abbr, name)
                            }
                        }
                    }
                }

                is FileFieldModel -> when (this) {
                    is SNSApplicantDataFileFieldView -> {
                        val value = valueProvider.getDisplayValue(model)
                        if (value != null) {
                            val attachment = Attachment(value, model.name, model.size, model.mimeType)
                            files = listOf(attachment)
                        }

                        // A null source overrides the attachment built above, so the field shows
                        // no file and the picker is offered.
                        if (model.source == null) {
                            files = emptyList()
                        }
                        showPickFile = files.isEmpty()
                    }
                }

                is MultiSelectFieldModel -> when (this) {
                    is SNSApplicantDataMutilselectFieldView -> {
                        val values = valueProvider.getDisplayValues(model)
                        val items = model.descriptor.items

                        if (items != null && values != null) {
                            // Stored codes keep their stored order and are matched to descriptor
                            // items by code; codes with no item are dropped, and a null item label
                            // becomes an empty string. If either list is null, the selection is
                            // left as it is.
                            selectedItems = values.mapNotNull {
                                items.firstOrNull { item ->
                                    item.code == it
                                }?.let {
                                    ListItem(it.code, it.label ?: "")
                                }
                            }
                        }
                    }
                }

                is FileListFieldModel -> when (this) {
                    is SNSApplicantDataFileFieldView -> {
                        val values = valueProvider.getDisplayValues(model)
                        if (values != null) {
                            // Each stored value becomes an attachment id, with its size looked up
                            // in model.titles by that id and its source taken from the attachment
                            // with the same id. An empty list leaves files as they are, while null
                            // clears them below.
                            values
                                .takeIf { it.isNotEmpty() }
                                ?.map { name ->
                                    Attachment(
                                        id = name,
                                        name = model.title,
                                        size = model.titles?.get(name),
                                        source = model.attachments?.firstOrNull { it.id == name }
                                    )
                                }
                                ?.let { files = it }
                        }

                        if (values == null) {
                            files = emptyList()
                        }

                        // Remaining slots under the file limit; unlimited when no limit is set
                        val fileLimitSpec = FileLimitSpec.parse(model.descriptor.fileLimit)

                        // Example: a fixed limit of 3 with 1 attached file passes 3 - 1 = 2 to
                        // IntMath.normalize, and the picker stays visible only while the result is
                        // positive. Range limits use range.max the same way. The lambda reads
                        // files when called, so it sees the list assigned above.
                        val calculateDelta = {
                            when (fileLimitSpec) {
                                is FixedFileLimit -> {
                                    IntMath.normalize(fileLimitSpec.limit - files.size)
                                }
                                is RangeFileLimit -> {
                                    IntMath.normalize(fileLimitSpec.range.max - files.size)
                                }
                                else -> Int.MAX_VALUE
                            }
                        }

                        showPickFile = calculateDelta() > 0
                    }
                }

                is CountryFieldModel -> {
                    //do nothing
                }

                is UploadFieldModel -> {
                    //do nothing
                }

                is DropdownFieldModel -> {
                    //do nothing
                }

                is SubmitFieldModel -> {
                    //do nothing
                }

                is TextFieldModel, is HintFieldModel, is NoteFieldModel, is InfoFieldModel, is FlagFieldModel -> {
                    //do nothing
                }

                else -> {
                    // The return skips error, icon, title-click and input-mask binding for
                    // unsupported models.
                    Unreachable.fail()
                    return
                }
            }

            fieldView.error = model.error

            // Icons are resolved through the app-wide icon handler with the view's context; a
            // model without an icon clears titleIcon.
            titleIcon = model.icon?.let {
                AppInfo.iconHandler.onResolveIcon(context, it)
            }

            // Title taps report onFieldEdit only for clickable models. Otherwise the handler is
            // set to null, so one from an earlier bind is not kept.
            onTitleClickCallback = if (model.titleClickable) {
                {
                    callback?.onFieldEdit(
                        model
                    )
                }
            } else {
                null
            }

            // Runs last so overrides see the value and widget state bound above.
            applyInputMask(view, model)
        }
    }

    protected open fun applyInputMask(view: SNSApplicantDataBaseFieldView, model: BaseFieldModel) {
        // The default parses the descriptor's fileLimit and applies the resulting spec to the edit
        // text. It does nothing when parsing yields null or the view has no edit text.
        val mask = FileLimitSpec.parse(model.descriptor.fileLimit)
        if (mask != null) {
            view.editText?.let { InputMaskApplier.applyTo(it, mask) }
        }
    }

    /**
     * Called by bind after reset and before bindField.
     */
    protected abstract fun bindTypedField(view: SNSApplicantDataBaseFieldView, model: BaseFieldModel, position: Int)
}
