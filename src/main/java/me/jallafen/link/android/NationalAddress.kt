/*
 * Describes a national address as typed, optional parts from building to country, all null by
 * default.
 */
package me.jallafen.link.android

data class NationalAddress(
    /**
     * The type of national address.
     */
    val address_type: AddressType? = null,

    val address_line: String? = null,

    /**
     * The building or house number.
     */
    val building_number: String? = null,
    val building_name: String? = null,
    val floor: String? = null,
    val street_name: String? = null,
    val district_name: String? = null,
    val post_box: String? = null,
    val town_name: String? = null,
    val region: String? = null,
    val country: String? = null,
)
