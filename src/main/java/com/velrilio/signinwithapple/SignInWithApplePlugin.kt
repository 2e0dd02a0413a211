package com.velrilio.signinwithapple

import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall

/**
 * Sign in with Apple のプラグインです。
 *
 * Sign in with Apple は Android では利用できません。
 * Android でこのプラグインを使用すると、エラーになります。
 */
@CapacitorPlugin(name = "SignInWithApple")
internal class SignInWithApplePlugin : Plugin() {
    @PluginMethod
    fun signin(call: PluginCall) {
        // Every call is rejected as unavailable, whatever data it carries.
        call.unavailable("SignInWithApple.signin is not available on Android")
    }
}
