/*
 * Declares Retrofit endpoints that log an app user in and out of an app. Both post a JSON body
 * with the given Authorization header value, and both are suspend functions, so they must be
 * called from a coroutine.
 */
package unnamed

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

internal interface AppUserApi {
    @POST("v2/apps/{appId}/login")
    @Headers("Content-Type:application/json")
    suspend fun login(
        @Path("appId") appId: String,
        @Header("Authorization") authorization: String,
        @Body loginRequestBody: LoginRequestBody,
    ): LoginResponseDto

    /**
     * Logout returns no body, and the app user id goes into the path next to the app id.
     */
    @POST("v2/apps/{appId}/appusers/{appUserId}/logout")
    @Headers("Content-Type:application/json")
    suspend fun logout(
        @Path("appId") appId: String,
        @Path("appUserId") appUserId: String,
        @Header("Authorization") authorization: String,
        @Body logoutRequestBody: LogoutRequestBody,
    )
}
