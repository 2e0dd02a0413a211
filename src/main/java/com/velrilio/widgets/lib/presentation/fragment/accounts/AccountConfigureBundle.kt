/*
 * Holds one account with its balance, widget data list and selection flag for the account picker.
 */
package com.velrilio.widgets.lib.presentation.fragment.accounts

import com.velrilio.widgets.lib.domain.model.WidgetDataItem
import com.velrilio.widgets.lib.domain.model.WidgetDataList
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccount
import com.velrilio.widgets.lib.domain.model.capital.CapitalBalance

internal data class AccountConfigureBundle(
    val account: CapitalAccount,
    var balance: CapitalBalance,
    var dataList: WidgetDataList,
    var selection: Boolean,
) {

  /**
   * Synchronized so that the list and the adjusted balance are replaced together, with no other
   * call on this bundle in between.
   */
  @Synchronized
  fun storeLoaded(positions: List<WidgetDataItem>, newProfitLoss: Double) {
    dataList = WidgetDataList(true, positions)
    this.balance = balance.changeProfitLoss(newProfitLoss)
  }

}
