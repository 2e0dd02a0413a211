/*
 * Holds one trading account's identity and display data, parsed from a JSON object and tagged with
 * a mode. fromJson marks parsed accounts valid, and getDisplayName builds a readable label,
 * wrapping it in a localized format for DEMO accounts. Equality and hashing use only identity
 * fields, so accounts that differ only in currency, symbol, preferred or validity compare equal.
 */
package com.velrilio.widgets.lib.domain.model.capital

import android.content.Context
import com.velrilio.widgets.lib.R
import org.json.JSONObject

data class CapitalAccount(
    val validAccount: Boolean,
    val accountId: String = "",
    val accountName: String = "",
    val accountType: String = "",
    val currency: String = "USD",
    val symbol: String = "$",
    val preferred: Boolean = false,
    val mode: CapitalMode = CapitalMode.LIVE,
) {
    companion object {
        /**
         * Uses getString and getBoolean, so a missing or mistyped key throws JSONException instead
         * of falling back to the defaults.
         */
        fun fromJson(json: JSONObject, mode: CapitalMode): CapitalAccount {
            val accountId = json.getString("accountId")
            val accountName = json.getString("accountName")
            val accountType = json.getString("accountType")
            val currency = json.getString("currency")
            val symbol = json.getString("symbol")
            val preferred = json.getBoolean("preferred")

            return CapitalAccount(
                validAccount = true,
                accountId = accountId,
                accountName = accountName,
                accountType = accountType,
                currency = currency,
                symbol = symbol,
                preferred = preferred,
                mode = mode,
            )
        }
    }

    fun getDisplayName(context: Context): String {
        var name = StringBuilder()

        if (accountName.isNotEmpty()) {
            name.append(accountName)
        }

        // Name Main with type CFD gives "Main (CFD)"; with an empty name the result starts with a
        // space: " (CFD)".
        if (accountType.isNotEmpty()) {
            name.append(" ($accountType)")
        }

        return if (mode == CapitalMode.DEMO) {
            var nameKey = context.getString(R.string.com_demo_account_format)
            // Turns the %@ placeholder into a positional specifier so String.format can insert the
            // name.
            nameKey = nameKey.replace("%@", "%1\$s")

            String.format(nameKey, name.toString())
        } else {
            name.toString()
        }
    }

    // Identity covers only id, name, type and mode
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CapitalAccount

        if (accountId != other.accountId) return false
        if (accountName != other.accountName) return false
        if (accountType != other.accountType) return false
        return mode == other.mode
    }

    override fun hashCode(): Int {
        // Mixes the same four fields as equals, so equal accounts always get equal hashes.
        var result = accountId.hashCode()
        result = 31 * result + accountName.hashCode()
        result = 31 * result + accountType.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }
}
