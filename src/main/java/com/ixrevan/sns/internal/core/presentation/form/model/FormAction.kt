package com.ixrevan.sns.internal.core.presentation.form.model

/** An action raised from a form, [id] naming it and [value] its argument (an index as text, say). */
data class FormAction(val id: String, val value: String?)
