package com.velrilio.lean

import com.velrilio.core.CapitalPlugin
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import kotlinx.coroutines.launch
import me.jallafen.link.android.Lean
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import unnamed.CaptureRedirectContinuation

/**
 * The CapacitorJS Lean plugin.
 *
 * @see connect
 * @see pay
 * @see createBeneficiary
 */
@CapacitorPlugin(name = "Lean")
class LeanPlugin : CapitalPlugin() {

    /**
     * Builds a Lean instance.
     *
     * @param appToken The application token for Lean API access.
     * @param sandbox Whether the sandbox mode is used.
     * @param language The language to use; "en" when null.
     * @return A configured `Lean` object, ready for use in Lean SDK calls.
     */
    fun buildLean(appToken: String, sandbox: Boolean, language: String? = null): Lean {
        // Always asks for the "latest" SDK version; the SDK's screen opens from this plugin's
        // activity.
        val builder = Lean.Builder()
            .setActivity(activity)
            .setAppToken(appToken)
            .setVersion("latest")

        // The let branch returns setLanguage's result; if that were null the run block would also
        // set "en", overriding the chosen language.
        language?.let {
            builder.setLanguage(it)
        } ?: run {
            builder.setLanguage("en")
        }

        if (sandbox) {
            builder.setSandboxMode()
        }

        return builder
            .build()
    }

    /**
     * Extracts the `customization` object from the plugin call parameters.
     *
     * @param call The plugin call from which to extract the customization settings.
     * @return A `Lean.Customization` object, populated with the provided customization options,
     * or null when the call has no customization.
     */
    @Suppress("SpellCheckingInspection")
    fun buildCustomization(call: PluginCall): Lean.Customization? {
        val customizationObj = call.getObject("customization", null)
                ?: return null

        return Lean.Customization().apply {
            // Empty strings, which optString returns for absent keys, leave the SDK default for
            // that option.
            customizationObj.optString("dialog_mode").takeIf { it.isNotEmpty() }?.let { setDialogMode(it) }
            customizationObj.optString("theme_color").takeIf { it.isNotEmpty() }?.let { setThemeColor(it) }
            customizationObj.optString("button_text_color").takeIf { it.isNotEmpty() }?.let { setButtonTextColor(it) }
            customizationObj.optString("button_border_radius").takeIf { it.isNotEmpty() }?.let { setButtonBorderRadius(it) }
            customizationObj.optString("link_color").takeIf { it.isNotEmpty() }?.let { setLinkColor(it) }
            customizationObj.optString("overlay_color").takeIf { it.isNotEmpty() }?.let { setOverlayColor(it) }
        }
    }

    /**
     * Builds a list of `Lean.UserPermissions` from the plugin call parameters.
     * Unknown permissions are logged and skipped.
     *
     * @param call The plugin call received from the JavaScript layer.
     * @return A list of `Lean.UserPermissions` corresponding to the permissions in the call.
     */
    @Throws(Exception::class)
    fun buildPermissions(call: PluginCall): ArrayList<Lean.UserPermissions> {
        // A missing array throws; an empty array yields an empty list.
        val array = call.getArray("permissions")
            ?: throw Exception("Missing permissions")

        return ArrayList<Lean.UserPermissions>().apply {
            for (i in 0 until array.length()) {
                array.optString(i)?.let {
                    try {
                        // Matching is case-insensitive against the enum names, e.g. "identity"
                        // maps to IDENTITY.
                        add(Lean.UserPermissions.valueOf(it.uppercase()))
                    } catch (error: IllegalArgumentException) {
                        // Unknown names are skipped, so the list can be shorter than the input or
                        // empty.
                        logger.d("Missing permission = $it")
                    }
                }
            }
        }

    }

    /**
     * Opens the Lean Payment SDK to initiate a payment process.
     * @param call The plugin call passed from the JS side.
     */
    @PluginMethod
    fun pay(call: PluginCall) {
        pluginScope.launch {
            var response: Lean.Response? = null
            // Missing app_token throws inside the coroutine; sandbox_mode defaults to "true", so
            // production needs an explicit "false".
            val lean = buildLean(call.load("app_token"), call.getString("sandbox_mode", "true").toBoolean())
            // The method name is passed as the flow label; join waits for the flow to finish so
            // the callback has run before the response is read.
            lean.open(::pay.name) {
                logger.d("Complete it with ${it?.status ?: "undefined"}")
                response = it
            }.join()

            // A null response after completion throws instead of resolving.
            resolveResponse(call, response ?: throw Exception("No response"))
        }
    }

    /**
     * Opens the Lean Payment SDK to initiate a connection to account.
     * @param call The plugin call passed from the JS side.
     */
    @PluginMethod
    fun connect(call: PluginCall) {
        pluginScope.launch {
            var response: Lean.Response? = null
            val lean = buildLean(
                call.load("app_token"),
                call.getString("sandbox_mode", "true").toBoolean(),
            ).apply {
                setCustomerId(call.load("customer_id"))
                buildCustomization(call)?.let {
                    setCustomization(it)
                }

                // Without a permissions array the user may edit a default set of transactions,
                // identity and accounts; with one, that exact list is used.
                if (call.getArray("permissions") == null) {
                    setCanEditPermissions(true)
                    setPermissions(ArrayList<Lean.UserPermissions>().apply {
                        add(Lean.UserPermissions.TRANSACTIONS)
                        add(Lean.UserPermissions.IDENTITY)
                        add(Lean.UserPermissions.ACCOUNTS)
                    })
                } else {
                    // Editing stays at the SDK default when an explicit list is given.
                    setPermissions(buildPermissions(call))
                }
            }

            lean.connect(::connect.name) {
                logger.d("Complete it with ${it?.status ?: "undefined"}")
                response = it
            }.join()

            resolveResponse(call, response ?: throw Exception("No response"))
        }
    }

    /**
     * Opens the Lean Payment SDK to initiate a beneficiary creation process.
     * @param call The plugin call passed from the JS side.
     */
    @PluginMethod
    fun createBeneficiary(call: PluginCall) {
        pluginScope.launch {
            var response: Lean.Response? = null
            val lean = buildLean(
                call.load("app_token"),
                call.getString("sandbox_mode", "true").toBoolean()
            ).apply {
                setCustomerId(call.load("customer_id"))
                // Each optional beneficiary field is set only when present, leaving the rest to
                // the SDK.
                call.loadNullable("iban")?.let { setBeneficiaryIbanNumber(it) }
                call.loadNullable("account")?.let { setBeneficiaryAccountNumber(it) }
                call.loadNullable("account_id")?.let { setBeneficiaryIdentifier(it) }
                call.loadNullable("nick_name")?.let { setBeneficiaryNickname(it) }
                call.loadNullable("note")?.let { setBeneficiaryNote(it) }
            }

            // As in pay, join ensures the callback has stored the response before it is checked.
            lean.createBeneficiary(::createBeneficiary.name) {
                logger.d("Complete it with ${it?.status ?: "undefined"}")
                response = it
            }.join()

            resolveResponse(call, response ?: throw Exception("No response"))
        }
    }

    /**
     * Captures the result of a redirect through the SDK's captureRedirect page; the page's
     * response resolves the call.
     * @param call The plugin call passed from the bridge.
     */
    @PluginMethod
    fun captureRedirect(call: PluginCall) {
        pluginScope.launch {
            CaptureRedirectContinuation(this@LeanPlugin, call).invokeSuspend(Unit)
        }
    }

    /**
     * Load a string parameter from a plugin call. If missing or null, an exception is thrown.
     *
     * @param [name] the key to search for.
     * @return [String] the value loaded
     */
    @Throws(Exception::class)
    fun PluginCall.load(name: String): String {
        return getString(name, null)
            ?: throw Exception("Missing $name")
    }

    /**
     * Safely load a value. If missing or null, it will return null.
     *
     * @param [name] the key to search for
     * @return a string or null if missing
     */
    fun PluginCall.loadNullable(name: String): String? {
        return getString(name, null)
    }

    /**
     * Resolve the plugin's return object
     *
     * @param [call] plugin call to resolve
     * @param [response] Lean's sdk response
     */
    fun resolveResponse(call: PluginCall, response: Lean.Response) {
        // Null message and secondary status become empty strings so JS always gets both keys.
        call.resolve(JSObject().also {
            it.put("status", response.status)
            it.put("message", response.getMessage() ?: "")
            it.put("secondary_status", response.getSecondaryStatus() ?: "")
            response.getBank()?.let { bank ->
                it.put("bank", JSObject().also { b ->
                    b.put("bank_identifier", "${bank.getBankId() ?: ""}")
                    // A bank with unknown support is reported as supported.
                    b.put("is_supported", bank.isSupported() ?: true)
                })
            }
        })
    }
}
