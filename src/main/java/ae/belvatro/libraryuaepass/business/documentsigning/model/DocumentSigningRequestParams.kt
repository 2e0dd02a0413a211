/*
 * Request body for document signing, which a caller builds and Gson writes to JSON using the
 * snake_case key from each @SerializedName.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import com.google.gson.annotations.SerializedName

/**
 * No property is nullable or has a default, so all seven must be passed to the constructor; labels
 * nests lists of strings, while uiLocales is a flat list of strings.
 */
data class DocumentSigningRequestParams(@SerializedName("process_type")
                                        var processType: String,

                                        @SerializedName("signer")
                                        var signer: SignerBean,

                                        @SerializedName("finish_callback_url")
                                        var finishCallbackUrl: String,

                                        @SerializedName("views")
                                        var views: ViewsBean,

                                        @SerializedName("timestamp")
                                        var timestamp: TimestampBean,

                                        @SerializedName("labels")
                                        var labels: List<List<String>>,

                                        @SerializedName("ui_locales")
                                        var uiLocales: List<String>
)
