package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/** The document types a country issues, as the config lists them. */
internal class DocumentValidationUseCase(private val repository: DynamicRepository) {

    /** The types of [document] that [country] issues. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun resolveKeys(document: Document, country: String): List<String> =
        ((repository as DataRepositoryImpl).getConfig(false).getValueOrLast() as SdkConfig?)?.supportedDocuments?.get(country)?.keys?.toList().orEmpty()
}
