/*
 * An ActivityResultCallback that passes each AuthResult to handleAuthTabResult unchanged and keeps
 * no state of its own.
 */
package unnamed

import androidx.activity.result.ActivityResultCallback
import androidx.browser.auth.AuthTabIntent
import com.velrilio.singpass.SingPassPlugin

/** Hands the Auth Tab's result to the SingPass plugin. */
internal class AuthTabResultCallback(private val plugin: SingPassPlugin) :
    ActivityResultCallback<AuthTabIntent.AuthResult> {
    override fun onActivityResult(result: AuthTabIntent.AuthResult) {
        plugin.handleAuthTabResult(result)
    }
}
