/*
 * Starts Google sign-in and sign-out jobs for plugin calls, reading and replacing activeJob under
 * authMutex. Sign-in refuses to start while the tracked job is still active and answers the new
 * call with the concurrency code. Sign-out instead answers the running job's caller with that
 * code, cancels that job and takes its place. Each job is launched lazily and recorded in
 * activeJob before it is started.
 */
package unnamed

import com.getcapacitor.PluginCall

import com.velrilio.google.signin.GoogleSignInPlugin

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal suspend fun GoogleSignInPlugin.signIn(
    call: PluginCall
) {
    authMutex.lock()

    try {

        val active = activeJob
        val wrapper = PluginCallWrapper(call)

        if (active != null && active.active.isActive) {
            wrapper.execute("GOOGLE_SIGN_IN_CONCURRENT_REQUEST")
            return
        }

        val element = pluginScope.launch(
            start = CoroutineStart.LAZY,
            block = SignInSuspendLambda(call, this, wrapper, null, 1)
        )

        activeJob = ActiveAuthJob(
            action = AuthAction.SIGN_IN,
            active = element,
            caller = wrapper
        )

        element.start()

    } finally {
        // Unlocking in finally frees the mutex on the early return or an exception.
        authMutex.unlock()
    }
}

internal suspend fun GoogleSignInPlugin.signOut(
    call: PluginCall
) {
    authMutex.lock()

    try {
        val active = activeJob
        val wrapper = PluginCallWrapper(call)

        // A running sign-in or sign-out is reported to its caller and cancelled
        if (active != null && active.active.isActive) {
            active.caller.execute("GOOGLE_SIGN_IN_CONCURRENT_REQUEST")
            active.active.cancel()
        }

        val element = pluginScope.launch(
            start = CoroutineStart.LAZY,
            block = PluginSuspendLambda2(this, wrapper, null, 1)
        )

        activeJob = ActiveAuthJob(
            action = AuthAction.SIGN_OUT,
            active = element,
            caller = wrapper
        )

        element.start()

    } finally {
        authMutex.unlock()
    }
}
