/*
 * Holds two optional string fields, ext and id, both null by default.
 */
package unnamed

data class BayeuxOptionalFields(
    val ext: String? = null,
    val id: String? = null,
)
