/*
 * Holds the inputs for a document-signing request: client and redirect settings, the file to sign
 * and its request parameters. Environment, authentication and certificate type default to
 * production, PIN and advanced.
 */
package ae.belvatro.libraryuaepass.business.documentsigning.model

import ae.belvatro.libraryuaepass.business.AuthType
import ae.belvatro.libraryuaepass.business.Environment
import java.io.File

data class UAEPassDocumentSigningRequestModel(
    var environment: Environment = Environment.PRODUCTION,
    var clientId: String,
    var scheme: String,
    var failureHost: String,
    var successHost: String,
    var redirectUrl: String,
    var scope: String,
    var document: File,
    var requestObject: DocumentSigningRequestParams,
    var authenticationType: AuthType = AuthType.PIN,
    var certificateType: SigningCertificateType = SigningCertificateType.ADVANCED,
)
