/*
 * Turns the SDK settings and each client action's arguments into one loader-page URL string per
 * call. Every build method follows the same path. It collects the nullable extras into a map and
 * puts the method name and required ids into a QueryParams chain. It then joins
 * baseURLWithCommonParams(), an '&', that chain and
 * convertCustomizationToURLString(customization), in that order. The constructor values are fixed
 * for the instance and feed only the common part. Two reflection-based helpers add repeated
 * implementation_config and customization pairs. Nothing is cached, so every call rebuilds the
 * base URL and reads the loader origin again.
 */
package me.jallafen.link.android

import java.net.URLEncoder
import java.util.Locale

/**
 * Builds the per-action Lean Link URLs.
 *
 * Each URL is the hosted loader page plus the common params, a `method`
 * param, the method's own params and the customization params. Values are
 * percent-encoded via [URLEncoder.encode]; optional params are added only
 * when set.
 */
internal class LeanUrlBuilder(
    private val appToken: String?,
    private val isSandbox: Boolean,
    private val version: String,
    private val country: String,
    private val language: String,
    private val env: String
) {

    /**
     * Returns the base URL for the given country.
     */
    private fun baseURL(): String {
        // The origin is the CDN unless the lean.loader.origin setting names another. The country
        // is a path segment, so a country value containing '/' or '?' would change the
        // page being loaded. Sandbox and env do not affect this URL; they are sent only as query
        // params.
        val baseURL = "${loaderOrigin()}/link/loader/prod/$country/latest/lean-sdk.html"
        return baseURL
    }

    /**
     * Form-encodes with UTF-8, so a space becomes '+' and reserved characters such as '&' and '='
     * become percent escapes; for example "a b&c" gives "a+b%26c".
     */
    private fun encodeValue(value: String): String = URLEncoder.encode(value, "UTF-8")

    /**
     * Reads every declared field of the analytics object by reflection and emits one
     * &implementation_config=<key>+<value> pair for each non-null field. The key and the value are
     * encoded separately around a literal '+'. The pairs come in whatever order getDeclaredFields
     * returns, and the JVM does not specify that order, so nothing should depend on their
     * position.
     */
    private fun getImplementationURLString(): String {
        // Only the exact string "latest" gives false; any other version, including "Latest" with a
        // capital, sets fill_fallback to true, because the comparison is case-sensitive.
        val fillFallback = version != "latest"
        val analytics = Lean.SDKImplementationAnalytics(
            device_type = "mobile",
            device_os = "android",
            platform = "android",
            sdk_version = "3.0.29",
            fill_fallback = fillFallback
        )

        val queryString = StringBuilder()
        // Kotlin properties live in private fields, so isAccessible must be set before get() or
        // the read throws IllegalAccessException.
        Lean.SDKImplementationAnalytics::class.java.declaredFields.forEach { field ->
            field.isAccessible = true
            val key = field.name
            val value = field.get(analytics)
            value?.let {
                queryString.append("&implementation_config=${encodeValue(key)}+${encodeValue(value.toString())}")
            }
        }

        return queryString.toString()
    }

    /**
     * Generates the common URL with tracking params for any client method.
     */
    fun baseURLWithCommonParams(): String {
        // appToken falls back to an empty string rather than null, so append always receives a
        // value; sandbox is rendered by Boolean.toString as "true" or "false".
        val queryParams = QueryParams()
            .append("app_token", appToken ?: "")
            .append("sandbox", isSandbox.toString())
            .append("language", language)
            .append("version", version)
            .append("country", country)
            .append("env", env)
        // The result always contains the '?' and ends with the common params, so every build
        // method adds its own params after an '&', never a '?'. The implementation_config pairs
        // sit right after the fixed implementation param because each one starts with its own '&'.
        return "${baseURL()}?implementation=webview-hosted-html${getImplementationURLString()}&$queryParams"
    }

    /**
     * Builds the `authorizeConsent` URL.
     */
    fun buildAuthorizeConsentURL(
        customerId: String,
        consentId: String,
        failRedirectUrl: String,
        successRedirectUrl: String,
        customization: Lean.Customization?,
        accessToken: String?,
        bankIdentifier: String?,
        destinationAlias: String?,
        destinationAvatar: String?,
        riskDetails: RiskDetails?,
        accountId: String? = null,
        allowPaymentSourceChange: Boolean? = null,
    ): String {
        // risk_details is serialized before it enters the map, so the map holds its string form;
        // account_id and allow_payment_source_change are null unless the caller passes them.
        val extras = mapOf(
            "access_token" to accessToken,
            "bank_identifier" to bankIdentifier,
            "account_id" to accountId,
            "allow_payment_source_change" to allowPaymentSourceChange,
            "destination_alias" to destinationAlias,
            "destination_avatar" to destinationAvatar,
            "risk_details" to RiskDetailsSerializer.serializeRiskDetails(riskDetails),
        )
        // The four ids and both redirect URLs are non-null parameters, so they are appended
        // unconditionally, ahead of the optional extras.
        val body = QueryParams()
            .append("method", "authorizeConsent")
            .append("customer_id", customerId)
            .append("consent_id", consentId)
            .append("fail_redirect_url", failRedirectUrl)
            .append("success_redirect_url", successRedirectUrl)
            .appendAllOptional(extras)
        // Each customization pair already starts with '&', so the result is concatenated without a
        // separator; a null customization adds an empty string.
        return baseURLWithCommonParams() + "&" + body + convertCustomizationToURLString(customization)
    }

    /**
     * Builds the `captureRedirect` URL: `access_token` plus the three
     * status fields.
     */
    fun buildCaptureRedirectURL(
        customerId: String,
        accessToken: String?,
        consentAttemptId: String?,
        granularStatusCode: String?,
        statusAdditionalInfo: String?,
        customization: Lean.Customization?
    ): String {
        // All four extras are nullable, so a call with only customerId yields just method and
        // customer_id after the common params.
        val extras = mapOf(
            "access_token" to accessToken,
            "consent_attempt_id" to consentAttemptId,
            "granular_status_code" to granularStatusCode,
            "status_additional_info" to statusAdditionalInfo,
        )
        val body = QueryParams()
            .append("method", "captureRedirect")
            .append("customer_id", customerId)
            .appendAllOptional(extras)
        return baseURLWithCommonParams() + "&" + body + convertCustomizationToURLString(customization)
    }

    /**
     * Builds the checkout URL. It takes no customer id and identifies the flow by
     * payment_intent_id; its redirect URLs are required parameters rather than optional extras.
     */
    fun buildCheckoutURL(
        paymentIntentId: String,
        customerName: String?,
        bankIdentifier: String?,
        accessToken: String?,
        successRedirectUrl: String,
        failRedirectUrl: String,
        customization: Lean.Customization?,
        riskDetails: RiskDetails?,
        accountId: String? = null,
        allowPaymentSourceChange: Boolean? = null,
    ): String {
        val extras = mapOf(
            "customer_name" to customerName,
            "bank_identifier" to bankIdentifier,
            "account_id" to accountId,
            "access_token" to accessToken,
            "allow_payment_source_change" to allowPaymentSourceChange,
            "risk_details" to RiskDetailsSerializer.serializeRiskDetails(riskDetails),
        )
        val baseUrl = QueryParams()
            .append("method", "checkout")
            .append("payment_intent_id", paymentIntentId)
            .append("success_redirect_url", successRedirectUrl)
            .append("fail_redirect_url", failRedirectUrl)
            .appendAllOptional(extras)

        val trackingParams = baseURLWithCommonParams()
        // Same join as the other builders: common params, '&', method params, then the
        // customization pairs with no separator.
        return "$trackingParams&$baseUrl${convertCustomizationToURLString(customization)}"
    }

    /**
     * Builds the connect URL, the builder with the largest optional set. The redirect URLs are
     * extras here, so they are left out when null, while customer_id and the permission list are
     * always appended.
     */
    fun buildConnectURL(
        customerId: String,
        bankIdentifier: String?,
        paymentDestinationId: String?,
        permissions: ArrayList<Lean.UserPermissions>,
        customization: Lean.Customization?,
        accessTo: String?,
        accessFrom: String?,
        failRedirectUrl: String?,
        successRedirectUrl: String?,
        accountType: String?,
        endUserId: String?,
        accessToken: String?,
        showConsentExplanation: String?,
        destinationAlias: String?,
        /**
         * Optional destination-side avatar. Forwarded as the
         * `destination_avatar` URL parameter.
         */
        destinationAvatar: String?,
        customerMetadata: String?,
    ): String {
        val extras = mapOf(
            "bank_identifier" to bankIdentifier,
            "payment_destination_id" to paymentDestinationId,
            "access_to" to accessTo,
            "end_user_id" to endUserId,
            "access_from" to accessFrom,
            "access_token" to accessToken,
            "fail_redirect_url" to failRedirectUrl,
            "success_redirect_url" to successRedirectUrl,
            "account_type" to accountType,
            "show_consent_explanation" to showConsentExplanation,
            "destination_alias" to destinationAlias,
            "destination_avatar" to destinationAvatar,
            "customer_metadata" to customerMetadata,
        )
        // Permissions are sent as their permissionName values under the single key "permissions"
        // through appendAll, before the optional extras.
        val baseUrl = QueryParams()
            .append("method", "connect")
            .append("customer_id", customerId)
            .appendAll("permissions", permissions.map { it.permissionName })
            .appendAllOptional(extras)

        val trackingParams = baseURLWithCommonParams()

        return "${trackingParams}&${baseUrl}${convertCustomizationToURLString(customization)}"
    }

    /**
     * Builds the `createBeneficiary` URL: the payment/auth fields plus
     * `destination_alias` and `destination_avatar`.
     */
    fun buildCreateBeneficiaryURL(
        customerId: String,
        paymentSourceId: String?,
        paymentDestinationId: String?,
        customization: Lean.Customization?,
        failRedirectUrl: String?,
        successRedirectUrl: String?,
        accessToken: String?,
        entityId: String?,
        destinationAlias: String?,
        /**
         * Optional destination-side avatar. Forwarded as the
         * `destination_avatar` URL parameter.
         */
        destinationAvatar: String?,
    ): String {
        // payment_source_id and payment_destination_id are optional here, unlike
        // buildUpdatePaymentSourceURL, where both are required.
        val extras = mapOf(
            "payment_source_id" to paymentSourceId,
            "payment_destination_id" to paymentDestinationId,
            "access_token" to accessToken,
            "entity_id" to entityId,
            "fail_redirect_url" to failRedirectUrl,
            "success_redirect_url" to successRedirectUrl,
            "destination_alias" to destinationAlias,
            "destination_avatar" to destinationAvatar,
        )
        val body = QueryParams()
            .append("method", "createBeneficiary")
            .append("customer_id", customerId)
            .appendAllOptional(extras)
        return baseURLWithCommonParams() + "&" + body + convertCustomizationToURLString(customization)
    }

    /**
     * Builds the createPaymentSource URL. It takes the same bank, destination, redirect and alias
     * inputs as connect but sends no permissions.
     */
    fun buildCreatePaymentSourceURL(
        customerId: String,
        bankIdentifier: String?,
        paymentDestinationId: String?,
        customization: Lean.Customization?,
        failRedirectUrl: String?,
        successRedirectUrl: String?,
        accessToken: String?,
        destinationAlias: String?,
        /**
         * Optional destination-side avatar. Forwarded as the
         * `destination_avatar` URL parameter.
         */
        destinationAvatar: String?,
    ): String {
        val extras = mapOf(
            "bank_identifier" to bankIdentifier,
            "payment_destination_id" to paymentDestinationId,
            "access_token" to accessToken,
            "fail_redirect_url" to failRedirectUrl,
            "success_redirect_url" to successRedirectUrl,
            "destination_alias" to destinationAlias,
            "destination_avatar" to destinationAvatar,
        )
        val baseUrl = QueryParams()
            .append("method", "createPaymentSource")
            .append("customer_id", customerId)
            .appendAllOptional(extras)

        val trackingParams = baseURLWithCommonParams()

        return "${trackingParams}&${baseUrl}${convertCustomizationToURLString(customization)}"
    }

    /**
     * Builds the link URL: customer_id and the permission names always, plus the bank, token and
     * redirect values when set.
     */
    fun buildLinkURL(
        customerId: String,
        bankIdentifier: String?,
        permissions: ArrayList<Lean.UserPermissions>,
        customization: Lean.Customization?,
        failRedirectUrl: String?,
        successRedirectUrl: String?,
        accessToken: String?,
    ): String {
        val extras = mapOf(
            "bank_identifier" to bankIdentifier,
            "access_token" to accessToken,
            "fail_redirect_url" to failRedirectUrl,
            "success_redirect_url" to successRedirectUrl,
        )
        val baseUrl = QueryParams()
            .append("method", "link")
            .append("customer_id", customerId)
            .appendAll("permissions", permissions.map { it.permissionName })
            .appendAllOptional(extras)

        val trackingParams = baseURLWithCommonParams()

        return "${trackingParams}&${baseUrl}${convertCustomizationToURLString(customization)}"
    }

    /**
     * Builds the manageConsents URL. Here consent_id and consent_type are optional extras, unlike
     * authorizeConsent, where consent_id is required.
     */
    fun buildManageConsentsURL(
        customerId: String,
        accessToken: String?,
        consentId: String?,
        consentType: String?,
        customization: Lean.Customization?
    ): String {
        val extras = mapOf(
            "access_token" to accessToken,
            "consent_id" to consentId,
            "consent_type" to consentType,
        )
        val baseUrl = QueryParams()
            .append("method", "manageConsents")
            .append("customer_id", customerId)
            .appendAllOptional(extras)
        val trackingParams = baseURLWithCommonParams()
        return "$trackingParams&$baseUrl${convertCustomizationToURLString(customization)}"
    }

    /**
     * Builds the pay URL. Neither payment_intent_id nor bulk_payment_intent_id is required, and
     * nothing here checks that either is set. The method name is the only param appended
     * unconditionally.
     */
    fun buildPayURL(
        paymentIntentId: String?,
        bulkPaymentIntentId: String?,
        accountId: String?,
        bankIdentifier: String?,
        showBalances: Boolean,
        customization: Lean.Customization?,
        failRedirectUrl: String?,
        successRedirectUrl: String?,
        endUserId: String?,
        accessToken: String?,
        destinationAlias: String?,
        destinationAvatar: String?,
        riskDetails: RiskDetails?,
        allowPaymentSourceChange: Boolean? = null,
    ): String {
        // showBalances is a non-null Boolean, so this entry is always set even though it sits
        // among the optional extras.
        val extras = mapOf(
            "payment_intent_id" to paymentIntentId,
            "bulk_payment_intent_id" to bulkPaymentIntentId,
            "account_id" to accountId,
            "bank_identifier" to bankIdentifier,
            "show_balances" to showBalances,
            "allow_payment_source_change" to allowPaymentSourceChange,
            "end_user_id" to endUserId,
            "access_token" to accessToken,
            "fail_redirect_url" to failRedirectUrl,
            "success_redirect_url" to successRedirectUrl,
            "destination_alias" to destinationAlias,
            "destination_avatar" to destinationAvatar,
            "risk_details" to RiskDetailsSerializer.serializeRiskDetails(riskDetails),
        )
        val baseUrl = QueryParams()
            .append("method", "pay")
            .appendAllOptional(extras)

        val trackingParams = baseURLWithCommonParams()
        return "${trackingParams}&${baseUrl}${convertCustomizationToURLString(customization)}"
    }

    /**
     * Builds the `reconnect` URL: `access_token` `destination_alias`
     * `destination_avatar` `customer_metadata`.
     */
    fun buildReconnectURL(
        reconnectId: String,
        customization: Lean.Customization?,
        accessToken: String?,
        destinationAlias: String?,
        destinationAvatar: String?,
        customerMetadata: String?,
    ): String {
        val extras = mapOf(
            "access_token" to accessToken,
            "destination_alias" to destinationAlias,
            "destination_avatar" to destinationAvatar,
            "customer_metadata" to customerMetadata,
        )
        val body = QueryParams()
            .append("method", "reconnect")
            .append("reconnect_id", reconnectId)
            .appendAllOptional(extras)
        return baseURLWithCommonParams() + "&" + body + convertCustomizationToURLString(customization)
    }

    /**
     * Builds the `updatePaymentSource` URL. Optional tail: `end_user_id`
     * `access_token` `entity_id` `fail_redirect_url` `success_redirect_url`
     * `destination_alias` `destination_avatar`.
     */
    fun buildUpdatePaymentSourceURL(
        customerId: String,
        paymentSourceId: String,
        paymentDestinationId: String,
        customization: Lean.Customization?,
        failRedirectUrl: String?,
        successRedirectUrl: String?,
        endUserId: String?,
        accessToken: String?,
        entityId: String?,
        destinationAlias: String?,
        /**
         * Optional destination-side avatar. Forwarded as the
         * `destination_avatar` URL parameter.
         */
        destinationAvatar: String?,
    ): String {
        val extras = mapOf(
            "end_user_id" to endUserId,
            "access_token" to accessToken,
            "entity_id" to entityId,
            "fail_redirect_url" to failRedirectUrl,
            "success_redirect_url" to successRedirectUrl,
            "destination_alias" to destinationAlias,
            "destination_avatar" to destinationAvatar,
        )
        // Unlike createBeneficiary, all three ids are required and go before the optional tail.
        val body = QueryParams()
            .append("method", "updatePaymentSource")
            .append("customer_id", customerId)
            .append("payment_source_id", paymentSourceId)
            .append("payment_destination_id", paymentDestinationId)
            .appendAllOptional(extras)
        return baseURLWithCommonParams() + "&" + body + convertCustomizationToURLString(customization)
    }

    fun buildVerifyAddressURL(
        customerId: String,
        customerName: String,
        permissions: ArrayList<Lean.UserPermissions>,
        customization: Lean.Customization?,
        accessToken: String?,
        destinationAlias: String?,
        /**
         * Optional destination-side avatar. Forwarded as the
         * `destination_avatar` URL parameter.
         */
        destinationAvatar: String?,
    ): String {
        val extras = mapOf(
            "access_token" to accessToken,
            "destination_alias" to destinationAlias,
            "destination_avatar" to destinationAvatar,
        )
        // customer_name is required here and is appended next to customer_id, followed by the
        // permission names.
        val baseUrl = QueryParams()
            .append("method", "verifyAddress")
            .append("customer_id", customerId)
            .append("customer_name", customerName)
            .appendAll("permissions", permissions.map { it.permissionName })
            .appendAllOptional(extras)

        val trackingParams = baseURLWithCommonParams()
        return "${trackingParams}&${baseUrl}${convertCustomizationToURLString(customization)}"
    }

    /**
     * Reads Lean.Customization's declared fields by reflection and emits one
     * &customization=<snake_key>+<value> pair for each non-null field, with the value rendered by
     * toString(). A null customization, or one whose fields are all null, returns an empty string,
     * so callers can always append the result.
     */
    fun convertCustomizationToURLString(customization: Lean.Customization?): String {
        /**
         * Converts camelCase keys to snake_case
         * for example, "primaryColor" to "primary_color"
         */
        fun String.toSnakeCase(regex: Regex): String =
            regex.replace(this, "_")
                .lowercase(Locale.ROOT)

        // This is a zero-width match between any character and a following uppercase letter.
        // "buttonTextColor" becomes "button_Text_Color", then lowercases to "button_text_color". A
        // leading capital gets no underscore, and each letter of a capital run is split, so
        // "URLColor" gives "u_r_l_color".
        val regex = "(?<=.)(?=\\p{Upper})".toRegex()
        val queryString = StringBuilder("")
        customization?.let {
            // The field order follows getDeclaredFields, so the customization pairs have no fixed
            // order in the URL.
            Lean.Customization::class.java.declaredFields.forEach { field ->
                field.isAccessible = true

                val value = field.get(it)
                val convertedKey = field.name
                // Locale.ROOT keeps lowercasing independent of the device locale, so an 'I' never
                // becomes a dotless 'ı' under a Turkish locale.
                val snakeKey = convertedKey.toSnakeCase(regex)
                value?.let {
                    // The key and the value are encoded separately around a literal '+'; for
                    // example, a primaryColor of "#FFFFFF" yields
                    // "&customization=primary_color+%23FFFFFF".
                    queryString.append("&customization=" + encodeValue(snakeKey) + "+" + encodeValue(value.toString()))
                }
            }
        }
        return queryString.toString()
    }

}
