package com.ixrevan.sns.internal.core.presentation.widget.autocompletePhone.util

/** Phone numbers as the server takes them. */
object PhoneFormatter {

    /** The number without the spaces, dashes, dots and brackets typed between its digits. */
    fun format(value: String): String = value.filterNot { it == ' ' || it == '-' || it == '.' || it == '(' || it == ')' }
}
