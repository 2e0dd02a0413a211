/*
 * Declares the wire shape of proof-of-address settings and turns it into the app's
 * ApplicantInfoModel. PoaSettingsResponse is decoded with every field optional.
 * ApplicantMapper.map then copies it over, wrapping the nested settings in PoaSettings and each
 * document type in PoaDocumentType.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote.response

import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfoModel
import com.ixrevan.sns.internal.features.data.model.common.PoaDocumentType
import com.ixrevan.sns.internal.features.data.model.common.PoaSettings
import kotlinx.serialization.Serializable

/** One set of proof-of-address settings as the server sends it. */
@Serializable
internal class PoaSettingsResponse(
    val poaSettings: Settings? = null,
    val documentTypes: List<DocumentType>? = null,
    val asyncDocUpload: Boolean? = null,
    val isConfirmed: Boolean? = null,
) {
    @Serializable
    class Settings(val poiAsPoa: Boolean? = null)

    @Serializable
    class DocumentType(val type: String? = null, val validMonths: Double? = null, val types: List<String>? = null)
}

/**
 * Stateless. A null list or null settings stays null in the model rather than becoming empty.
 */
internal object ApplicantMapper {
    /** Document types the server sent without a type are left out. */
    fun map(response: PoaSettingsResponse) = ApplicantInfoModel(
        poaSettings = response.poaSettings?.let { PoaSettings(it.poiAsPoa) },
        documentTypes = response.documentTypes?.mapNotNull { type -> type.type?.let { PoaDocumentType(it, type.validMonths, type.types) } },
        asyncDocUpload = response.asyncDocUpload,
        isConfirmed = response.isConfirmed,
    )
}
