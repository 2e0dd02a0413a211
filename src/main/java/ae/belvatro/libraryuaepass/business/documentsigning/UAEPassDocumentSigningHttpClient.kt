/*
 * Binds the generic base HTTP client to a URL and client ID, passing null as its third argument.
 */
package ae.belvatro.libraryuaepass.business.documentsigning

import ae.belvatro.libraryuaepass.network.SDGAbstractHttpClient

class UAEPassDocumentSigningHttpClient(
    url: String,
    clientId: String
) : SDGAbstractHttpClient(url, clientId, null)
