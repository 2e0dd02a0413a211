/*
 * Holds one session's tokens, starting account and account balances, with the current account id
 * and last access time kept in shared atomic holders.
 */
package com.velrilio.widgets.lib.domain.model.capital

import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

data class CapitalSession(
    val environment: CapitalEnvironment,
    val userId: String,
    val tokenCode: String,
    val xSecurityToken: String,
    val cst: String,
    val start: CapitalAccount,
    val accounts: List<CapitalAccountBalance>,
    val currentAccountId: AtomicReference<String>,
    val latestAccessTime: AtomicLong,
) {

    /**
     * The new session appends extra and reuses the same atomic holders, so updates through either
     * session show in both.
     */
    fun combine(extra: List<CapitalAccountBalance>): CapitalSession = CapitalSession(
        environment, userId, tokenCode, xSecurityToken, cst, start, accounts + extra,
        currentAccountId, latestAccessTime,
    )

    /**
     * Returns start if its mode matches, otherwise the first balance account in that mode, and
     * start again when none does.
     */
    fun getDefaultForMode(mode: CapitalMode): CapitalAccount {
        if (start.mode == mode) return start
        for (balance in accounts) {
            if (balance.account.mode == mode) {
                return balance.account
            }
        }
        return start
    }
}
