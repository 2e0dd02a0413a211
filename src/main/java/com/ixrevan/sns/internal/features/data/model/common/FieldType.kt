/*
 * Lists questionnaire field kinds under lowercase names that match the server's.
 */
package com.ixrevan.sns.internal.features.data.model.common

/** The kinds of a questionnaire's fields, as the server names them. */
@Suppress("EnumEntryName")
enum class FieldType {
    text, textArea, phone, date, dateTime, bool, select, selectDropdown, multiSelect, countrySelect, countryMultiSelect, fileAttachment, multiFileAttachments;

    /**
     * of matches names exactly, so "Text" or an unknown kind gives null instead of throwing as
     * valueOf would.
     */
    companion object {
        /** The kind named [value]; null for a kind this SDK does not know. */
        fun of(value: String?): FieldType? = values().firstOrNull { it.name == value }
    }
}
