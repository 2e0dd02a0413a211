/*
 * HTTP client bound to one base URL, with null for the other two arguments.
 */
package ae.belvatro.libraryuaepass.business.configuration

import ae.belvatro.libraryuaepass.network.SDGAbstractHttpClient

class UAEPassConfigurationHttpClient(url: String) : SDGAbstractHttpClient(url, null, null)
