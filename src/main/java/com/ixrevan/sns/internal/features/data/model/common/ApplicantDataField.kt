/*
 * Models the applicant data form's fields. A sealed key type decides the key a value is saved
 * under, and ApplicantDataField pairs that key with the server's descriptor and an optional error,
 * so that the form can show and recheck the field. of() only yields the Tin, Phone and Common
 * types; Tax and AdditionalTin keys are built directly from their index.
 */
package com.ixrevan.sns.internal.features.data.model.common

import com.ixrevan.sns.internal.core.presentation.form.model.FieldError
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor

/** What an applicant data field holds; [key] is what its value is saved under. */
sealed class ApplicantDataFieldType(val key: String)

/** The applicant's tax number. */
object TinFieldType : ApplicantDataFieldType("tin")

/** The applicant's phone number. */
object PhoneFieldType : ApplicantDataFieldType("phone")

/** A further tax number the applicant added, the [index]th. */
data class TaxFieldType(val index: Int) : ApplicantDataFieldType("tin.$index")

/** A further tax number's additional entry, the [index]th. */
data class AdditionalTinFieldType(val index: Int) : ApplicantDataFieldType("additionalTin.$index")

/** Any other field of the server's config, saved under its [name]. */
data class CommonFieldType(val name: String) : ApplicantDataFieldType(name)

/** A field of the applicant data form as the server's config [descriptor] describes it. */
data class ApplicantDataField(
    val type: ApplicantDataFieldType,
    val descriptor: FieldDescriptor,
    override val error: FieldError? = null,
) : FormItem() {

    /**
     * A null required flag counts as optional.
     */
    val required: Boolean get() = descriptor.required == true

    /** The key the field's value is saved under. */
    fun value(): String = type.key

    /**
     * The same string as value(): both come from type.key.
     */
    override val itemKey: String get() = type.key

    /**
     * Keeps the type and descriptor and swaps only the error.
     */
    override fun copyWithError(error: FieldError?) = copy(error = error)

    companion object {
        // A descriptor with a null id becomes a CommonFieldType with an empty name.
        fun of(descriptor: FieldDescriptor) = ApplicantDataField(
            when (descriptor.type) {
                "tin" -> TinFieldType
                "phone" -> PhoneFieldType
                else -> CommonFieldType(descriptor.id.orEmpty())
            },
            descriptor,
        )
    }
}
