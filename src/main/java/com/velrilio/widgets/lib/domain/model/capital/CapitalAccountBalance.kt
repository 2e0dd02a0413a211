package com.velrilio.widgets.lib.domain.model.capital

/**
 * Composite data class representing an account with its balance.
 */
data class CapitalAccountBalance(
    val account: CapitalAccount,
    val balance: CapitalBalance
)
