/*
 * Models each row of a server-driven form as a BaseFieldModel subclass. Each holds the server's
 * FieldDescriptor and the section key, plus whatever the row needs to draw: masks, countries,
 * options, files, button events or an error text. Rows that take no descriptor build one from just
 * an id (UploadFieldModel, InfoFieldModel). When no options are given, select and multi-select
 * rows derive them from the descriptor's items, using an item's label or falling back to its code.
 * Equality covers the concrete class, descriptor, key and error, so a row whose error changes
 * counts as a different row.
 */
package com.ixrevan.sns.internal.core.presentation.form.model

import com.ixrevan.sns.internal.features.data.model.common.remote.PhoneMask
import com.ixrevan.sns.internal.features.data.model.common.remote.response.CountryItem
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor

/**
 * One row of a form: the server's [descriptor] of the field, kept under the form section [key].
 * The row's value lives in the form's data source, looked up by section and field id.
 */
abstract class BaseFieldModel(val descriptor: FieldDescriptor, val key: String?) {
    /** The section the value is kept under. */
    val sectionId: String? get() = key
    /**
     * Another name for descriptor.
     */
    val item: FieldDescriptor get() = descriptor
    /**
     * Open with a default of true; none of the row classes declared here overrides it, so they all
     * report enabled.
     */
    open val enabled: Boolean get() = true
    /**
     * Subclasses with an error constructor parameter override this; the others, such as
     * TextFieldModel or CountryFieldModel, always return null.
     */
    open val error: String? get() = null
    /**
     * Null unless a subclass overrides it; none of the rows here do.
     */
    open val icon: String? get() = null
    /**
     * False unless a subclass overrides it; none of the rows here do.
     */
    open val titleClickable: Boolean get() = false

    /**
     * Despite the name, returns the whole descriptor, not its id.
     */
    fun fieldId(): FieldDescriptor = descriptor

    /**
     * Same value as the key property and sectionId.
     */
    fun key(): String? = key

    /** Rows with a tag compare by their contents (FieldContents) rather than the whole model. */
    open fun contentTag(): Any? = null

    /**
     * For example "SelectionFieldModel(personal.country)" for key "personal" and descriptor id
     * "country"; a null key prints as "null".
     */
    fun debugName(): String = "${javaClass.simpleName}($key.${descriptor.id})"

    /**
     * Two rows are equal only when they are the same concrete class with equal descriptor, key and
     * error. A TextFieldModel and a HintFieldModel with the same descriptor and key therefore
     * differ, and so do two SelectionFieldModels whose only difference is the error text. Fields
     * such as options, value or files are not compared.
     */
    override fun equals(other: Any?) = other is BaseFieldModel && other.javaClass == javaClass && other.descriptor == descriptor && other.key == key && other.error == error

    /**
     * Leaves out error and the class, which keeps it consistent with equals: equal rows always
     * hash alike, and rows differing only in error simply collide. A null key contributes 0
     * through Kotlin's nullable hashCode.
     */
    override fun hashCode() = descriptor.hashCode() * 31 + key.hashCode()
}

/** A text input. */
class ReadOnlyFieldModel @JvmOverloads constructor(
    descriptor: FieldDescriptor,
    key: String?,
    @JvmField val masks: List<String>? = null,
    @JvmField val hidden: Boolean = false,
    override val error: String? = null,
) : BaseFieldModel(descriptor, key)

/** A multi-line text input. */
class TitleFieldModel(descriptor: FieldDescriptor, key: String?, override val error: String? = null) : BaseFieldModel(descriptor, key)

/** A check box; its value is "true" when checked. */
class BoolFieldModel(descriptor: FieldDescriptor, key: String?, @JvmField val value: String?, override val error: String?) : BaseFieldModel(descriptor, key)

/** A date picked on a calendar; [futureDisabled] keeps dates after today out. */
class CalendarFieldModel @JvmOverloads constructor(
    descriptor: FieldDescriptor,
    key: String?,
    @JvmField val futureDisabled: Boolean = false,
    override val error: String? = null,
) : BaseFieldModel(descriptor, key)

/** A date with its time. */
class DateTimeFieldModel(descriptor: FieldDescriptor, key: String?, override val error: String? = null) : BaseFieldModel(descriptor, key)

/** A phone number with its country, from [countries] by code; [phoneCode] the country shown first. */
class PhoneFieldModel @JvmOverloads constructor(
    descriptor: FieldDescriptor,
    key: String?,
    @JvmField val countries: Map<String, String>,
    @JvmField val phoneCode: String? = null,
    @JvmField val phone: String? = null,
    @JvmField val phoneMasks: Map<String, PhoneMask> = emptyMap(),
    @JvmField val isValidationDisabled: Boolean = false,
    override val error: String? = null,
) : BaseFieldModel(descriptor, key)

/** One country out of [countries] (code to name). */
class CountryFieldModel2(descriptor: FieldDescriptor, key: String?, @JvmField val countries: Map<String, String>, override val error: String? = null) : BaseFieldModel(descriptor, key)

/** Several countries out of [countries] (code to name). */
class MultipleCountryFieldModel(descriptor: FieldDescriptor, key: String?, @JvmField val countries: Map<String, String>, override val error: String? = null) : BaseFieldModel(descriptor, key)

/** A hidden value of the form (a phone's country code, say). */
class CountryFieldModel(descriptor: FieldDescriptor, key: String?) : BaseFieldModel(descriptor, key)

/** The choices of a select field. */
class FieldOptions(@JvmField val items: List<CountryItem>?)

/** One choice of a radio group. */
class RadioOption(@JvmField val value: String?, @JvmField val label: String?, @JvmField val enabled: Boolean = true)

/** A radio group of [options]; with [enabledFlag] an empty choice is not reported. */
class RadioFieldModel(descriptor: FieldDescriptor, key: String?, @JvmField val options: List<RadioOption>?, @JvmField val enabledFlag: Boolean? = null, override val error: String? = null) : BaseFieldModel(descriptor, key)

/** One choice out of [options]; [value] the one chosen when the form was made. */
class SelectionFieldModel @JvmOverloads constructor(
    descriptor: FieldDescriptor,
    key: String?,
    @JvmField val value: String? = null,
    @JvmField val options: FieldOptions = FieldOptions(descriptor.items?.map { CountryItem(it.code, it.label ?: it.code) }),
    override val error: String? = null,
) : BaseFieldModel(descriptor, key)

/** Several choices out of [options], shown in groups when [grouped]. */
class MultiSelectFieldModel @JvmOverloads constructor(
    descriptor: FieldDescriptor,
    key: String?,
    @JvmField val grouped: Boolean = false,
    @JvmField val options: FieldOptions = FieldOptions(descriptor.items?.map { CountryItem(it.code, it.label ?: it.code) }),
    override val error: String? = null,
) : BaseFieldModel(descriptor, key)

/** One file, [selectedFile] while it is being picked. */
class FileFieldModel(
    descriptor: FieldDescriptor,
    key: String?,
    @JvmField val label: String?,
    @JvmField val name: String?,
    @JvmField val size: String?,
    @JvmField val mimeType: String?,
    @JvmField val source: String?,
    @JvmField val selectedFile: String? = null,
    @JvmField val state: FormItem.ItemState = FormItem.ItemState.DEFAULT,
    @JvmField val itemState: FormItem.ItemState = FormItem.ItemState.DEFAULT,
    override val error: String? = null,
) : BaseFieldModel(descriptor, key)

/** Several files: [titles] their sizes by id, [attachments] what they hold. */
class FileListFieldModel(
    descriptor: FieldDescriptor,
    key: String?,
    @JvmField val label: String?,
    @JvmField val title: String?,
    @JvmField val titles: Map<String, String>?,
    @JvmField val attachments: List<FileAttachment>?,
    @JvmField val selectedFiles: List<String>? = null,
    @JvmField val state: FormItem.ItemState = FormItem.ItemState.DEFAULT,
    @JvmField val itemStates: List<FormItem.ItemState> = emptyList(),
    override val error: String? = null,
) : BaseFieldModel(descriptor, key)

/** A file kept with the form under [id]. */
class FileAttachment(@JvmField val id: String, @JvmField val source: String?)

/** A value sent as it is (an uploaded item). */
class UploadFieldModel(value: String, key: String?) : BaseFieldModel(FieldDescriptor(id = value), key)

/** A section's text. */
class TextFieldModel(descriptor: FieldDescriptor, key: String?) : BaseFieldModel(descriptor, key)

/** A subtitle. */
class HintFieldModel(descriptor: FieldDescriptor, key: String?) : BaseFieldModel(descriptor, key)

/** A title. */
class NoteFieldModel(descriptor: FieldDescriptor, key: String?) : BaseFieldModel(descriptor, key)

/** An indent between rows. */
class DropdownFieldModel(descriptor: FieldDescriptor, key: String?) : BaseFieldModel(descriptor, key)

/** A divider between rows. */
class SubmitFieldModel(descriptor: FieldDescriptor, key: String?) : BaseFieldModel(descriptor, key)

/** A button raising [customButtonEvent]. */
class InfoFieldModel(
    key: String?,
    @JvmField val customButtonText: String?,
    @JvmField val customButtonImage: String?,
    @JvmField val customButtonEvent: FieldEventModel,
    @JvmField val customButtonType: FormItem.Action.Type,
    id: String,
) : BaseFieldModel(FieldDescriptor(id = id), key)

/** A banner with [text] raising [action] when tapped. */
class FlagFieldModel(descriptor: FieldDescriptor, key: String?, @JvmField val text: String?, @JvmField val actionText: String?, @JvmField val action: FieldEventModel) : BaseFieldModel(descriptor, key)

/** An event raised from a form row, [id] naming it and [value] its argument. */
data class FieldEventModel(@JvmField val id: String, @JvmField val value: String?)
