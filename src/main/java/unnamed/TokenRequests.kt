/*
 * Runs the two steps of an authorization-code login. requestAccessToken opens the authorization
 * endpoint and remembers the expected state and callback. resolve matches the redirect's state
 * against that pair and reports a code or an error. requestToken then posts the code to the token
 * endpoint with OkHttp. Only one login is pending at a time, and the pair is read and written
 * under the object's lock.
 */
package unnamed

import ae.belvatro.libraryuaepass.business.BusinessResponse
import ae.belvatro.libraryuaepass.business.ResponseCallback
import ae.belvatro.libraryuaepass.business.authentication.model.UAEPassAccessTokenRequestModel
import ae.belvatro.libraryuaepass.business.configuration.ConfigurationHandler
import ae.belvatro.libraryuaepass.business.documentsigning.model.ClientCredentialsTokenResponse
import ae.belvatro.libraryuaepass.business.profile.model.UAEPassProfileRequestByAccessCodeModel
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The UAE Pass authorization requests. [requestAccessToken] opens the authorization endpoint (in
 * the UAE Pass app or the browser); the redirect back to the app, handed to [resolve], ends it with
 * the access code and state. [requestToken] exchanges an access code for an access token.
 * Both read the endpoints of the loaded configuration (ConfigurationHandler).
 */
object TokenRequests {
    private val client = OkHttpClient()
    /**
     * The expected state and its callback; a new requestAccessToken replaces any earlier pair, and
     * that earlier callback is then never called.
     */
    private var pending: Pair<String, (LoginResult) -> Unit>? = null

    /**
     * Every query value is URI-encoded except the locale's value, which is appended as it is.
     */
    fun requestAccessToken(context: Context, model: UAEPassAccessTokenRequestModel, callback: (LoginResult) -> Unit) {
        // The scope arrives with '+' between its values, kept as the query's space.
        val uri = Uri.parse(
            ConfigurationHandler.configurationModel.authorizationEndpoint +
                "?redirect_uri=${Uri.encode(model.redirectUrl)}&client_id=${Uri.encode(model.clientId)}" +
                "&state=${Uri.encode(model.state)}&response_type=${Uri.encode(model.responseType)}" +
                "&scope=${Uri.encode(model.scope, "+")}&acr_values=${Uri.encode(model.acrValues)}" +
                "&ui_locales=${model.locale.value}"
        )
        // Stored before the app or browser opens, so even a quick redirect already finds its
        // state.
        synchronized(this) { pending = model.state to callback }
        // NEW_TASK lets a context that is not an activity start the view intent.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Ends the pending login with the redirect [uri]; true when the redirect answered it (same
     * state). A redirect with an error ends it as a LoginFailure.
     */
    fun resolve(uri: Uri?): Boolean {
        // A null uri, or one without a state parameter, returns false without touching pending.
        val state = uri?.getQueryParameter("state") ?: return false
        val callback = synchronized(this) {
            // Only a matching state takes the callback and clears pending, so a replay of the same
            // redirect returns false; a mismatch leaves the login pending.
            pending?.takeIf { it.first == state }?.also { pending = null }?.second
        } ?: return false
        val code = uri.getQueryParameter("code")
        callback(
            if (code.isNullOrEmpty()) {
                // Without a code the message is error_description, else error, else "No code"; a
                // redirect carrying only error=access_denied gives LoginFailure("access_denied").
                LoginFailure(uri.getQueryParameter("error_description") ?: uri.getQueryParameter("error") ?: "No code")
            } else {
                LoginSuccess(code, state)
            }
        )
        return true
    }

    /** Exchanges the access code; a success carries a ClientCredentialsTokenResponse. */
    fun requestToken(model: UAEPassProfileRequestByAccessCodeModel, callback: ResponseCallback) {
        val body = FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("code", model.accessCode)
            .add("redirect_uri", model.redirectUrl)
            .add("client_id", model.clientId)
            .build()
        val request = Request.Builder().url(ConfigurationHandler.configurationModel.tokenEndpoint).post(body).build()
        client.newCall(request).enqueue(object : Callback {
            // Network failures report status 0 with the exception's message.
            override fun onFailure(call: Call, e: IOException) = callback.onFailure(BusinessResponse(0, e.message, false))

            override fun onResponse(call: Call, response: Response) {
                // The body is read once as text and is used either for parsing or as the failure
                // payload; these callbacks run on OkHttp's background threads.
                val text = response.body?.string()
                if (response.isSuccessful) {
                    // Only successful responses are parsed into ClientCredentialsTokenResponse;
                    // other responses pass their status code and the raw body text.
                    val token = Gson().fromJson(text, ClientCredentialsTokenResponse::class.java)
                    callback.onResponse(BusinessResponse(response.code, token, true))
                } else {
                    callback.onFailure(BusinessResponse(response.code, text, false))
                }
            }
        })
    }
}
