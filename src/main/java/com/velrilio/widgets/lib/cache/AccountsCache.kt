package com.velrilio.widgets.lib.cache

import com.velrilio.widgets.lib.domain.model.WidgetDataList
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccount
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccountBalance
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.presentation.fragment.accounts.AccountConfigureBundle

// Class for cache storing data and used it for fragment creation for ListView.
internal class AccountsCache {

    // Storage for data.
    private val accounts = mutableListOf<AccountConfigureBundle>()

    // Clear all data and write data for current widget if them exist.
    fun init(currentWidget: WidgetItem) = synchronized(this) {
        // Any bundle from an earlier widget is dropped first, so the list holds at most the
        // current widget's account.
        accounts.clear()
        if (currentWidget.account.validAccount)
            accounts.add(
                AccountConfigureBundle(
                    account = currentWidget.account,
                    balance = currentWidget.balance,
                    dataList = if(currentWidget.dataList.validData) currentWidget.dataList else WidgetDataList(false),
                    selection = true
                )
            )
        // Return copy because original will be changed to asynchronous calling.
        accounts.toList()
    }

    // Store data for bundle list.
    fun store(inputAccounts: List<CapitalAccountBalance>, currentWidget: WidgetItem) = synchronized(this) {
        accounts.clear()
        accounts.addAll(inputAccounts.map {
            // Matching is by accountId only, so the selected entry takes fresh account and balance
            // from the input but keeps the widget's own data list.
            if (currentWidget.account.accountId == it.account.accountId)
                AccountConfigureBundle(
                    account = it.account,
                    balance = it.balance,
                    dataList = if(currentWidget.dataList.validData) currentWidget.dataList else WidgetDataList(false),
                    selection = true
                ) else
                AccountConfigureBundle(
                    account = it.account,
                    balance = it.balance,
                    dataList = WidgetDataList(false),
                    selection = false
                )
            }
        )
        // Return selected item.
        accounts.firstOrNull { it.selection }
    }

    // Update balance.
    fun updateBalance(inputAccounts: List<CapitalAccountBalance>) = inputAccounts.forEach { input ->
        accounts.forEach {
            // Balances are written in place on existing bundles; an account that is not already
            // cached is ignored, and no new entry is added.
            if (it.account.accountId == input.account.accountId)
                it.balance = input.balance
        }
    }

    // Change selection.
    fun select(selected: AccountConfigureBundle) = synchronized(this) {
        accounts.forEach {
            // Exactly the entries sharing the selected accountId end up selected; if none match,
            // every entry is cleared.
            it.selection = it.account.accountId == selected.account.accountId
        }
        // The live list is returned, not a copy, so callers see later changes made under this
        // lock.
        accounts
    }

    // Find account.
    fun find(account: CapitalAccount) = synchronized(this) {
        accounts.firstOrNull { it.account.accountId == account.accountId }
    }
}
