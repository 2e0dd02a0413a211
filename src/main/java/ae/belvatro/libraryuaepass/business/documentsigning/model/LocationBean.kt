/*
 * Combines an optional page bean and rectangle bean under the JSON keys page and rectangle.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import com.google.gson.annotations.SerializedName

data class LocationBean(@SerializedName("page") var page: PageBean? = null,
                        @SerializedName("rectangle") var rectangle: RectangleBean? = null)
