/*
 * Per-app settings come in through Builder, and per-flow values through chained setters. open and
 * captureRedirect turn them into a page URL with a fresh LeanUrlBuilder and pass it to show, the
 * single route to the screen. show wraps the callback so a Job completes once the callback returns
 * or throws. It answers ERROR at once for a rejected URL or a null activity, and otherwise
 * registers the wrapped callback with LeanActivity, which calls it at most once.
 */
package me.jallafen.link.android

import android.app.Activity
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

/**
 * The SDK's entry point: each flow builds the hosted page's URL, checks it and opens it in
 * [LeanActivity]; the page's `leanlink://` redirect becomes the flow's [Response].
 */
class Lean private constructor(
    private val appToken: String?,
    private val version: String,
    private val language: String,
    private val isSandbox: Boolean,
    private val activity: Activity?,
) {
    /**
     * Null until setCustomerId is called; in that case the connect and createBeneficiary URLs send
     * it as an empty string.
     */
    private var customerId: String? = null
    private var customization: Customization? = null
    /**
     * setPermissions keeps the caller's list object itself, so changes the caller makes afterwards
     * show up in the next connect URL.
     */
    private var permissions = ArrayList<UserPermissions>()
    private var canEditPermissions = false
    private var beneficiaryIbanNumber: String? = null
    private var beneficiaryAccountNumber: String? = null
    private var beneficiaryIdentifier: String? = null
    private var beneficiaryNickname: String? = null
    private var beneficiaryNote: String? = null

    /**
     * Builds a new URL builder per call. Country and environment are fixed by the companion;
     * token, sandbox flag, version and language come from Builder. Sandbox mode changes isSandbox
     * but not ENV.
     */
    private fun urlBuilder() = LeanUrlBuilder(appToken, isSandbox, version, COUNTRY, language, ENV)

    /**
     * Each setter stores its value and returns this Lean through apply, so calls chain. Values
     * stay until overwritten and are reused by every later open.
     */
    fun setCustomerId(customerId: String) = apply { this.customerId = customerId }
    fun setCustomization(customization: Customization) = apply { this.customization = customization }
    fun setPermissions(permissions: ArrayList<UserPermissions>) = apply { this.permissions = permissions }
    fun setCanEditPermissions(canEdit: Boolean) = apply { canEditPermissions = canEdit }
    fun setBeneficiaryIbanNumber(iban: String) = apply { beneficiaryIbanNumber = iban }
    fun setBeneficiaryAccountNumber(account: String) = apply { beneficiaryAccountNumber = account }
    fun setBeneficiaryIdentifier(identifier: String) = apply { beneficiaryIdentifier = identifier }
    fun setBeneficiaryNickname(nickname: String) = apply { beneficiaryNickname = nickname }
    fun setBeneficiaryNote(note: String) = apply { beneficiaryNote = note }

    /**
     * Opens the flow named by [method] ("connect", "createBeneficiary", anything else pays). The
     * returned job completes once [callback] has had the response.
     */
    fun open(method: String, callback: (Response?) -> Unit): Job {
        val builder = urlBuilder()
        // Matching is exact and case-sensitive, so "Connect" or an empty string takes the pay
        // branch. connect sends customer id, permissions and customization. createBeneficiary
        // sends customer id, beneficiary identifier, nickname and customization. pay sends only
        // customization and false. All other arguments are null.
        val url = when (method) {
            "connect" -> builder.buildConnectURL(
                customerId.orEmpty(), null, null, permissions, customization,
                null, null, null, null, null, null, null, null, null, null, null
            )
            "createBeneficiary" -> builder.buildCreateBeneficiaryURL(
                customerId.orEmpty(), null, beneficiaryIdentifier, customization,
                null, null, null, null, beneficiaryNickname, null
            )
            else -> builder.buildPayURL(
                null, null, null, null, false, customization,
                null, null, null, null, null, null, null
            )
        }
        return show(activity, url, callback)
    }

    /**
     * Works the same as open: the method argument, not this function's name, picks the flow, so
     * connect("pay", cb) opens the pay page.
     */
    fun connect(method: String, callback: (Response?) -> Unit): Job = open(method, callback)

    fun createBeneficiary(method: String, callback: (Response?) -> Unit): Job = open(method, callback)

    /**
     * Unlike open, it takes its own activity and customization for this one URL instead of the
     * stored ones.
     */
    fun captureRedirect(
        activity: Activity?,
        customerId: String,
        accessToken: String?,
        consentAttemptId: String?,
        granularStatusCode: String?,
        statusAdditionalInfo: String?,
        customization: Customization?,
        listener: Listener,
    ): Job {
        val url = urlBuilder().buildCaptureRedirectURL(
            customerId, accessToken, consentAttemptId, granularStatusCode, statusAdditionalInfo, customization
        )
        // A null response makes error throw IllegalStateException inside show's finish. Its
        // finally block still completes the job, and the exception reaches whoever invoked finish.
        return show(activity, url) { listener.onResponse(it ?: error("No response")) }
    }

    private fun show(activity: Activity?, url: String, callback: (Response?) -> Unit): Job {
        // Completed only by finish, so a caller can join on it. On the rejected-URL and
        // null-activity branches, finish runs synchronously, so the callback has already run and
        // the job is complete when show returns.
        val done: CompletableJob = Job()
        val finish: (Response?) -> Unit = {
            try {
                callback(it)
            } finally {
                // Done in finally so the job completes even when the callback throws; otherwise
                // anyone joining would wait forever.
                done.complete()
            }
        }
        when {
            !isValidInitializationUrl(url) -> {
                Logger.error("Invalid initialization URL: $url")
                finish(Response.failure("ERROR", "Invalid initialization URL"))
            }
            activity == null -> finish(Response.failure("ERROR", "No activity to open the SDK in"))
            else -> LeanActivity.open(activity, url, finish)
        }
        return done
    }

    /**
     * Defaults are no token, version "latest", language "en", sandbox off and no activity.
     * setSandboxMode cannot be undone on the same builder, and build may be called more than once.
     */
    class Builder {
        private var appToken: String? = null
        private var version = "latest"
        private var language = "en"
        private var isSandbox = false
        private var activity: Activity? = null

        fun setAppToken(appToken: String) = apply { this.appToken = appToken }
        fun setVersion(version: String) = apply { this.version = version }
        fun setLanguage(language: String) = apply { this.language = language }
        fun setSandboxMode() = apply { isSandbox = true }
        fun setActivity(activity: Activity?) = apply { this.activity = activity }
        fun build() = Lean(appToken, version, language, isSandbox, activity)
    }

    /** Page colours and modes; every field set is sent as a `customization` URL pair. */
    class Customization {
        private var dialogMode: String? = null
        private var themeColor: String? = null
        private var buttonTextColor: String? = null
        private var buttonBorderRadius: String? = null
        private var linkColor: String? = null
        private var overlayColor: String? = null

        fun setDialogMode(value: String) = apply { dialogMode = value }
        fun setThemeColor(value: String) = apply { themeColor = value }
        fun setButtonTextColor(value: String) = apply { buttonTextColor = value }
        fun setButtonBorderRadius(value: String) = apply { buttonBorderRadius = value }
        fun setLinkColor(value: String) = apply { linkColor = value }
        fun setOverlayColor(value: String) = apply { overlayColor = value }
    }

    enum class UserPermissions(val permissionName: String) {
        IDENTITY("identity"),
        ACCOUNTS("accounts"),
        BALANCE("balance"),
        TRANSACTIONS("transactions"),
        PAYMENTS("payments"),
    }

    /**
     * supported is a nullable Boolean, so null means neither yes nor no.
     */
    class BankResponse(private val bankId: String?, private val supported: Boolean?) {
        fun getBankId() = bankId
        fun isSupported() = supported
    }

    class Response(
        val status: String,
        private val message: String?,
        private val lastApiResponse: String?,
        private val exitPoint: String?,
        private val secondaryStatus: String?,
        private val bank: BankResponse?,
        private val exitIntentPoint: String?,
        private val exitSurveyReason: String?,
        private val leanCorrelationId: String?,
        private val userExitIntent: String?,
    ) {
        fun getMessage() = message
        fun getLastApiResponse() = lastApiResponse
        fun getExitPoint() = exitPoint
        fun getSecondaryStatus() = secondaryStatus
        fun getBank() = bank
        fun getExitIntentPoint() = exitIntentPoint
        fun getExitSurveyReason() = exitSurveyReason
        fun getLeanCorrelationId() = leanCorrelationId
        fun getUserExitIntent() = userExitIntent

        companion object {
            /**
             * Used for outcomes the SDK decides itself, such as ERROR and CANCELLED. Only status
             * and message are set; every other field is null.
             */
            internal fun failure(status: String, message: String) =
                Response(status, message, null, null, null, null, null, null, null, null)
        }
    }

    /** Analytics sent with every URL as `implementation_config` pairs, one per field. */
    data class SDKImplementationAnalytics(
        val device_type: String,
        val device_os: String,
        val platform: String,
        val sdk_version: String,
        val fill_fallback: Boolean,
    )

    /**
     * The interface form used by captureRedirect; unlike the lambda callbacks, it never receives
     * null.
     */
    interface Listener {
        fun onResponse(response: Response)
    }

    private companion object {
        /**
         * Fixed for every URL; no setter or Builder option changes them.
         */
        const val COUNTRY = "ae"
        const val ENV = "production"
    }
}
