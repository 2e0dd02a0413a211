/*
 * Holds an account's balance figures, parsed from JSON with each missing number read as 0.0, and
 * derives equity and margin from them.
 */
package com.velrilio.widgets.lib.domain.model.capital

import org.json.JSONObject

data class CapitalBalance(
    val validBalance: Boolean,
    val balance: Double = 0.0,
    val deposit: Double = 0.0,
    val profitLoss: Double = 0.0,
    val available: Double = 0.0,
) {
    val equity: Double
        get() = balance

    /**
     * For example, balance 1000 and available 750 give margin 250.
     */
    val margin: Double
        get() = equity - available

    companion object {
        fun fromJson(json: JSONObject): CapitalBalance {
            val balance = json.optDouble("balance", 0.0)
            val deposit = json.optDouble("deposit", 0.0)
            val profitLoss = json.optDouble("profitLoss", 0.0)
            val available = json.optDouble("available", 0.0)

            return CapitalBalance(
                validBalance = true,
                balance = balance,
                deposit = deposit,
                profitLoss = profitLoss,
                available = available,
            )
        }
    }

    /**
     * Returns a copy whose balance is rebuilt as deposit plus the new value, e.g. deposit 1000 and
     * -50 give 950; available stays unchanged.
     */
    fun changeProfitLoss(profitLoss: Double): CapitalBalance {
        return copy(
            balance = deposit + profitLoss,
            profitLoss = profitLoss,
        )
    }
}
