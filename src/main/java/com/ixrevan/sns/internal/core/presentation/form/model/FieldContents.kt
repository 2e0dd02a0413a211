/*
 * Builds a comparison value for a form row from its descriptor, key, error, enabled flag and one
 * caller-given extra; two values are equal when all five match.
 */
package com.ixrevan.sns.internal.core.presentation.form.model

/** What a tagged row shows: rows with equal contents need no rebinding. */
object FieldContents {
    @JvmStatic
    fun contentOf(model: BaseFieldModel, extra: Any?): Any = listOf(model.descriptor, model.key, model.error, model.enabled, extra)
}
