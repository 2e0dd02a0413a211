/*
 * Sealed, so a when over LoginResult is exhaustive with its three subclasses, and adding a
 * subclass breaks such whens.
 */
package unnamed

/** How a UAE Pass login ended: a code and state, a refused start, or the server's error. */
sealed class LoginResult

class LoginSuccess(val code: String, val state: String) : LoginResult()

class LoginError(val type: LoginErrorType) : LoginResult()

class LoginFailure(val message: String) : LoginResult()

enum class LoginErrorType {
    ERROR_FINISH_ACTIVITIES_ENABLED,
    ERROR_FOUND_SCHEME_INTERCEPTOR,
}
