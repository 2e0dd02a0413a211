/*
 * Clears the base client's headers, then adds the access token as a bearer Authorization header.
 */
package ae.belvatro.libraryuaepass.business.profile

import ae.belvatro.libraryuaepass.network.SDGAbstractHttpClient

class UAEPassProfileHttpClient(url: String, accessToken: String) : SDGAbstractHttpClient(url,null,null) {

    init {
        removeAllHeaders()
        addHeader("Authorization", "Bearer $accessToken")
    }
}
