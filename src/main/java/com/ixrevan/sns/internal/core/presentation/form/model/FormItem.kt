/*
 * Base for server-driven form items that carry a storage key and an optional FieldError. The
 * public key and withError extensions expose its internal members outside the module. It also
 * nests the loading state of file rows and the tint type of action buttons.
 */
package com.ixrevan.sns.internal.core.presentation.form.model

/** One item of a server-driven form: what it is saved under and the error it shows, if any. */
abstract class FormItem {
    /**
     * Internal; code outside the module reads it through the key extension.
     */
    internal abstract val itemKey: String
    /**
     * Null when the item shows no error.
     */
    abstract val error: FieldError?
    internal abstract fun copyWithError(error: FieldError?): FormItem

    /** Whether a file row is being loaded. */
    enum class ItemState { LOADING, DEFAULT }

    /** An action row. */
    class Action {
        /** A dangerous action (removing) is tinted apart from a normal one. */
        enum class Type { NORMAL, DANGEROUS }
    }
}

/** The key the item's value is kept and saved under. */
val FormItem.key: String get() = itemKey

/** The same item showing [error]; null clears it. */
fun FormItem.withError(error: FieldError?): FormItem = copyWithError(error)
