package ae.belvatro.libraryuaepass.business.documentsigning.model

import unnamed.JsonKey

/**
 * Unlike the other beans, every field here is non-null with no default, so all seven must be
 * supplied when building a request. Labels is a list of string lists, and uiLocales is a plain
 * list of locale strings.
 */
data class DocumentSigningRequestParams(@JsonKey("process_type")
                                        var processType: String,

                                        @JsonKey("signer")
                                        var signer: SignerBean,

                                        @JsonKey("finish_callback_url")
                                        var finishCallbackUrl: String,

                                        @JsonKey("views")
                                        var views: ViewsBean,

                                        @JsonKey("timestamp")
                                        var timestamp: TimestampBean,

                                        @JsonKey("labels")
                                        var labels: List<List<String>>,

                                        @JsonKey("ui_locales")
                                        var uiLocales: List<String>
)
