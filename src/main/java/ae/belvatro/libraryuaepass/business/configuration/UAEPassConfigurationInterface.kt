package ae.belvatro.libraryuaepass.business.configuration

import ae.belvatro.libraryuaepass.business.authentication.model.UAEPassConfigurationModel
import unnamed.ApiCall
import unnamed.GetRequest
import unnamed.QueryParam

/**
 * Relative path that resolves against the environment base URL given to the client. The client id
 * is sent as the "client" query parameter.
 */
interface UAEPassConfigurationInterface {
    @GetRequest("autoforms/view/idp/openid-configuration")
    fun getOpenIdConfiguration(@QueryParam("client") clientId: String): ApiCall<UAEPassConfigurationModel>
}
