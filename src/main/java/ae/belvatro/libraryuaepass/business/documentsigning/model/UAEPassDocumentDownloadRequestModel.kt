/*
 * Groups what a document download request needs; environment defaults to PRODUCTION, and the other
 * four values must be given.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import ae.belvatro.libraryuaepass.business.Environment

data class UAEPassDocumentDownloadRequestModel(var environment: Environment = Environment.PRODUCTION, var clientId: String, var scope: String, var documentName: String, var documentURL: String)
