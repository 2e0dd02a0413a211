/*
 * Wraps Retrofit calls so callers get one of two callback styles. The ResponseCallback overload
 * reports a BusinessResponse either way. The SigningCallback overload splits the outcome into a
 * SigningResult or a SigningError. Subclasses must assign client before reading it, because it is
 * lateinit. Both overloads send every outcome to exactly one callback method, and code 0 stands
 * for a call that never got an HTTP response.
 */
package ae.belvatro.libraryuaepass.business

import ae.belvatro.libraryuaepass.network.SDGAbstractHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** What a business call hands back: the HTTP code, the body (or error text) and whether it succeeded. */
class BusinessResponse(val code: Int, val data: Any?, val flag: Boolean)

interface ResponseCallback {
    fun onResponse(response: BusinessResponse)
    fun onFailure(response: BusinessResponse)
}

class SigningResult(val code: Int, val data: Any?, val flag: Boolean)

class SigningError(val code: Int, val message: String?)

interface SigningCallback {
    fun onResponse(result: SigningResult?)
    fun onFailure(error: SigningError)
}

/**
 * Base of the UAE Pass businesses: holds the HTTP client and runs a call, handing a 2xx response
 * to onResponse and anything else, network errors included, to onFailure.
 */
abstract class BaseBusiness {
    /**
     * Must be assigned before first access; reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var client: SDGAbstractHttpClient

    fun <T> enqueue(call: Call<T>, callback: ResponseCallback) = call.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) = if (response.isSuccessful) {
            callback.onResponse(BusinessResponse(response.code(), response.body(), true))
        } else {
            // The error body is read into a String here, which consumes it; a missing error body
            // gives null data.
            callback.onFailure(BusinessResponse(response.code(), response.errorBody()?.string(), false))
        }

        // Code 0 marks a transport failure with no HTTP status, such as a timeout; data carries
        // the throwable's message, which may itself be null.
        override fun onFailure(call: Call<T>, t: Throwable) = callback.onFailure(BusinessResponse(0, t.message, false))
    })

    /**
     * Same routing as the overload above, but a failure carries only the code and the error text.
     */
    fun <T> enqueue(call: Call<T>, callback: SigningCallback) = call.enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) = if (response.isSuccessful) {
            callback.onResponse(SigningResult(response.code(), response.body(), true))
        } else {
            callback.onFailure(SigningError(response.code(), response.errorBody()?.string()))
        }

        override fun onFailure(call: Call<T>, t: Throwable) = callback.onFailure(SigningError(0, t.message))
    })
}
