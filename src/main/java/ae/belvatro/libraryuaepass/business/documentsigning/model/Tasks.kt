/*
 * Holds the pending task list read from the JSON "pending" key.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import com.google.gson.annotations.SerializedName

data class Tasks(

    @SerializedName("pending")
    val pending: List<Pending>? = null

)
