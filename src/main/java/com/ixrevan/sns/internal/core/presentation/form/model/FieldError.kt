/*
 * The two reasons FieldValidator refuses a value: empty but required, or present but malformed.
 */
package com.ixrevan.sns.internal.core.presentation.form.model

/** Why a form field's value is refused. */
enum class FieldError {
    REQUIRED, NOT_VALID
}
