/*
 * Retrofit GET for the OpenID discovery document, resolved against the client's base URL, sending
 * the client id as the client query parameter.
 */
package ae.belvatro.libraryuaepass.business.configuration

import ae.belvatro.libraryuaepass.business.authentication.model.UAEPassConfigurationModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface UAEPassConfigurationInterface {
    @GET("autoforms/view/idp/openid-configuration")
    fun getOpenIdConfiguration(@Query("client") clientId: String): Call<UAEPassConfigurationModel>
}
