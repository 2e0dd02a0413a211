/*
 * Builds the address form's fields from the fixed ADDRESS list, filling each from what
 * AddressCache last kept.
 */
package com.ixrevan.sns.internal.features.domain.geo

/** One field of the address to confirm: its id, whether it must be filled, and its value. */
internal data class AddressField(val id: String, val required: Boolean, val value: String?)

/** The address form: the address's fields, filled with what the server found at the location. */
internal class AddressFormUseCase(private val addressCache: AddressCache) {

    /**
     * Fields the cache lacks or holds blank get a null value, and the fields keep the order of
     * ADDRESS.
     */
    operator fun invoke(): List<AddressField> =
        ADDRESS.map { (id, required) -> AddressField(id, required, addressCache.address[id]?.takeIf { it.isNotBlank() }) }

    companion object {
        /** The address's fields and whether each is required. */
        val ADDRESS = listOf("street" to true, "postCode" to true, "town" to true, "country" to true)
    }
}
