/*
 * Keeps, for each document, only the source options for one field, and drops documents that have
 * none left.
 */
package com.ixrevan.sns.internal.features.domain.ekyc

import com.ixrevan.sns.internal.features.data.model.common.SourceOption

object SourceFilter {

    /**
     * Null sources give null; filtering {A:[f,g], B:[g]} by field f gives {A:[f]}.
     */
    fun filterByField(
        field: String,
        sources: Map<String, List<SourceOption>>?
    ): Map<String, List<SourceOption>>? =
        sources?.mapNotNull { (document, sourceOptions) ->
            sourceOptions.filter { it.field == field }
                .takeIf { it.isNotEmpty() }
                ?.let { document to it }
        }?.toMap()

}
