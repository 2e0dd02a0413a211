/*
 * Drives the account-configuration screen for a widget: it opens a server session, writes the
 * session and a matching balance into the shared widget item, and publishes selectable account
 * bundles. All writes to flowWidget use compare-and-set retry loops, so concurrent updates are
 * re-applied to the latest value. Selecting an account updates the item at once from cached data,
 * then loads balances and, for data-list widgets, positions in the background. onRefresh reuses a
 * cached bundle when one exists and otherwise starts a new session.
 */
package com.velrilio.widgets.lib.presentation.fragment.accounts

import androidx.lifecycle.viewModelScope
import com.velrilio.widgets.lib.cache.AccountsCache
import com.velrilio.widgets.lib.domain.errors.EmptyCredentialsException
import com.velrilio.widgets.lib.domain.model.WidgetDataList
import com.velrilio.widgets.lib.domain.model.WidgetDrawStatePreview
import com.velrilio.widgets.lib.domain.model.capital.AvailableCredentials
import com.velrilio.widgets.lib.domain.model.capital.CapitalAccountBalance
import com.velrilio.widgets.lib.domain.model.capital.EmptyCredentials
import com.velrilio.widgets.lib.domain.model.db.AppearanceData
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.usecase.AndroidUseCase
import com.velrilio.widgets.lib.domain.usecase.ChartUseCase
import com.velrilio.widgets.lib.domain.usecase.CredentialsUseCase
import com.velrilio.widgets.lib.domain.usecase.IconUseCase
import com.velrilio.widgets.lib.domain.usecase.MonitoringUseCase
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase
import com.velrilio.widgets.lib.domain.usecase.ServerUseCase
import com.velrilio.widgets.lib.presentation.fragment.configure.BaseConfigureViewModel
import com.velrilio.widgets.lib.utils.applyBalance
import com.velrilio.widgets.lib.utils.applySession
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class ConfigureAccountViewModel(
	serverUseCase: ServerUseCase,
	credentialsUseCase: CredentialsUseCase,
	roomUseCase: RoomUseCase,
	androidUseCase: AndroidUseCase,
	monitoringUseCase: MonitoringUseCase,
	prefsUseCase: PrefsUseCase,
	iconsUseCase: IconUseCase,
	chartUseCase: ChartUseCase,
) : BaseConfigureViewModel(serverUseCase, credentialsUseCase, prefsUseCase, roomUseCase, androidUseCase, monitoringUseCase, iconsUseCase, chartUseCase) {
	private val accountsCache = AccountsCache()

	/**
	 * With one replayed value and DROP_OLDEST, tryEmit always succeeds and late collectors get the
	 * latest list.
	 */
	private val flowAccounts = MutableSharedFlow<List<AccountConfigureBundle>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
	val externalFlowAccounts = flowAccounts.asSharedFlow()

	override fun createSession() {
		viewModelScope.launch(apiDispatcher + errorHandler) {
			when (val creds = credentialsUseCase.getAppCredentials()) {
				is EmptyCredentials -> {
					// Thrown inside the launched coroutine, so it reaches errorHandler rather than
					// the caller.
					throw EmptyCredentialsException()
				}
				is AvailableCredentials -> {
					// Publishes the list from init before the network call, so the screen has
					// content while the session loads.
					flowAccounts.emit(accountsCache.init(flowWidget.value))
					session = serverUseCase.getSessionWithLiveDemoAccounts(creds.credentials)
					tracking.setupUser(session.userId)
					var newItem: WidgetItem
					// Re-reads and re-applies if another writer changed flowWidget between the
					// read and the compareAndSet.
					do {
						val item = flowWidget.value
						newItem = item.applySession(session)
					} while (!flowWidget.compareAndSet(item, newItem))

					val sessionItem = newItem
					do {
						val item = flowWidget.value
						// Uses the session-applied item so the balance lookup sees the account
						// chosen by applySession.
						newItem = item.applyBalance(sessionItem.findAccountBalance())
					} while (!flowWidget.compareAndSet(item, newItem))

					val bundle = accountsCache.store(session.accounts, newItem)

					// When store returns null, no account is selected.
					if(bundle != null) {
						setWidgetAccount(bundle)
					}
				}
			}
        }
    }

	override fun onRefresh() {
		val savedAccount = accountsCache.find(flowWidget.value.account)
		if(savedAccount != null) {
			setWidgetAccount(savedAccount)
		}else {
			// Shows the loading preview; createSession clears it only through setWidgetAccount.
			flowDataItemsLoading.tryEmit(WidgetDrawStatePreview(true))
			createSession()
		}
	}

	/**
	 * Returns the session entry whose id matches a valid widget account; otherwise the start
	 * account, otherwise the first entry. For example, a stale id falls back to session.start.
	 * first() throws if the session has no accounts.
	 */
	private fun WidgetItem.findAccountBalance(): CapitalAccountBalance {
		if (account.validAccount) {
			session.accounts.forEach {
				if (account.accountId == it.account.accountId) return@findAccountBalance it
			}
		}
		return session.accounts.find { it.account.accountId == session.start.accountId } ?: session.accounts.first()
	}

	fun setWidgetAccount(selected: AccountConfigureBundle) {
		flowDataItemsLoading.tryEmit(WidgetDrawStatePreview(true))

		var newItem: WidgetItem
		do {
			val item = flowWidget.value
			// The item reflects the selection immediately from cached values, before any network
			// result.
			newItem = item.copy(account = selected.account, balance = selected.balance, dataList = selected.dataList)
		} while (!flowWidget.compareAndSet(item, newItem))

		flowAccounts.tryEmit(accountsCache.select(selected))

		viewModelScope.launch(apiDispatcher + errorHandler) {
			val balances = serverUseCase.getAccounts(session, selected.account.mode)
			accountsCache.updateBalance(balances)
			val dataList = if (newItem.widgetType.isDataList) {
				// Skips the switch request when the session already points at this account.
				if(session.currentAccountId.get() != selected.account.accountId) {
					// switching only if need
					serverUseCase.switchAccount(session, selected.account)
				}

				// load positions, profit/loss and the minor data for them
				val result = serverUseCase.getPositions(session, selected.account.mode)
				selected.storeLoaded(result.positions, result.profitLoss)
				loadMinorData(result.positions)
				result.positions
			} else {
				emptyList()
			}

			val item = selected
			do {
				val bucket = flowWidget.value
				// If the user picked another account while loading, this result is dropped and the
				// item stays unchanged.
				newItem = if (bucket.account.accountId == item.account.accountId) {
					bucket.copy(
						account = item.account,
						balance = item.balance,
						appearance = AppearanceData(connection = true),
						updateTime = System.currentTimeMillis(),
						dataList = WidgetDataList(validData = true, items = dataList)
					)
				} else {
					bucket
				}
			} while (!flowWidget.compareAndSet(bucket, newItem))

			// Reached only on success; an exception goes to errorHandler and leaves the loading
			// state set here untouched.
			flowDataItemsLoading.tryEmit(WidgetDrawStatePreview(false))
		}
	}
}
