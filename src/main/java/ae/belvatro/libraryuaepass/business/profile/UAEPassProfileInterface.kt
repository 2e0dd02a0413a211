/*
 * Declares the profile request as a GET whose full URL is supplied per call, returning a
 * ProfileModel.
 */
package ae.belvatro.libraryuaepass.business.profile

import ae.belvatro.libraryuaepass.business.profile.model.ProfileModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface UAEPassProfileInterface {

    @GET
    fun getProfile(@Url url: String): Call<ProfileModel>

}
