package unnamed

import android.content.Context
import com.velrilio.trading.R

/**
 * Trading account details
 *
 * @property validAccount   Whether the account is valid
 * @property accountId      Portfolio Id
 * @property accountName    Display Account Name
 * @property accountType    Display Account Type
 * @property currency       Default currency
 * @property symbol         Currency symbol
 * @property preferred      Preferred account
 * @property mode           Account mode
 */
data class CapitalAccount(
    val validAccount: Boolean,
    val accountId: String,
    val accountName: String,
    val accountType: String,
    val currency: String,
    val symbol: String,
    val preferred: Boolean,
    val mode: AccountMode
) {

    /**
     * Format the account details for display
     *
     * @param showCurrency  Show currency type text label
     * @param context       Activity context
     *
     * @return Formatted display string
     */
    fun formatDisplayName(showCurrency: Boolean, context: Context): String {
        val details = buildString {
            if (accountType.isNotEmpty()) {
                append(accountType)
            }
            if (showCurrency && currency.isNotEmpty()) {
                // In demo mode a currency code longer than one character that contains 'd' is
                // shown in its demo form; any other code is shown unchanged.
                append(" ${if (mode == AccountMode.DEMO && currency.contains('d') && currency.length > 1) currency.toDemoCurrency() else currency}")
            }
            if (accountName.isNotEmpty()){
                append(" $accountName")
            }
        }

        // The localized demo format uses "%@" placeholders, which are rewritten to "%1$s" so
        // String.format can insert the details. Trimming removes the leading space left when the
        // account type is empty.
        return (if (mode == AccountMode.DEMO) String.format(
            context.getString(R.string.com_demo_account_format).replace("%@", "%1\$s", false),
            details
        ) else details).trim()
    }

    /**
     * Compares id, name, type and mode only
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // Currency, symbol, validity and preferred flag are ignored, so two accounts differing
            // only in those compare equal.
            other is CapitalAccount -> this.accountId == other.accountId &&
                    this.accountName == other.accountName &&
                    this.accountType == other.accountType &&
                    this.mode == other.mode
            else -> false
        }
    }

    /**
     * Hash of the fields used in [equals]
     */
    override fun hashCode(): Int {
        // Must use exactly the fields compared in equals, or equal accounts could land in
        // different hash buckets.
        var result = accountId.hashCode()
        result = 31 * result + accountName.hashCode()
        result = 31 * result + accountType.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }
}
