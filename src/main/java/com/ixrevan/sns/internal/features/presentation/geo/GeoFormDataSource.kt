package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.internal.core.presentation.form.FormDataSource

/**
 * [FormDataSource] for the geo screens. Looks up a field's value in the view
 * model's address data; no option lists are provided.
 */
internal class GeoFormDataSource(private val viewModel: GeoViewModel) : FormDataSource {
    /**
     * No field on these screens offers selectable options.
     */
    override fun getValues(sectionId: String, fieldId: String): List<String>? = null

    /**
     * Returns the first cached address entry whose field name matches the key, or null if none
     * does.
     */
    override fun getValue(sectionId: String, fieldId: String): String? =
        viewModel.addressDataCache
            .find { it.id == fieldId }
            ?.value
}
