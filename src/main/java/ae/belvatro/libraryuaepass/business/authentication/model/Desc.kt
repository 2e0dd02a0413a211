package ae.belvatro.libraryuaepass.business.authentication.model

import com.google.gson.annotations.SerializedName

/** A description in English and Arabic. */
data class Desc(
    @SerializedName("en") val en: String? = null,
    @SerializedName("ar") val ar: String? = null
)
