/*
 * Acts as a Koin-backed singleton that exposes the prefs, credentials and monitoring use cases and
 * starts widget refreshes from a Lifecycle. Each public Lifecycle extension first updates stored
 * state, blocking the calling thread, and then calls runRefresh. runRefresh launches one refresh
 * on the main dispatcher in the lifecycle's scope under the shared refreshMutex. A refresh walks
 * refreshWaysTuples in order and runs only the first one whose credentials request is granted.
 */
package com.velrilio.widgets.lib.utils

import android.content.Context
import android.content.pm.PackageManager
import org.json.JSONObject
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import kotlinx.coroutines.CoroutineName
import com.velrilio.widgets.lib.domain.usecase.CredentialsUseCase
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import unnamed.MonitoringExceptionHandler
import com.velrilio.widgets.lib.domain.usecase.MonitoringUseCase
import unnamed.PromptMutex
import unnamed.PromptMutexImpl
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.refreshWaysTuples
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock

internal object WidgetsHelper : KoinComponent {

    private val prefsUseCaseLazy: Lazy<PrefsUseCase> = inject()
    private val credentialsUseCaseLazy: Lazy<CredentialsUseCase> = inject()
    private val monitoringUseCaseLazy: Lazy<MonitoringUseCase> = inject()
    private val monitoringExceptionHandlerLazy: Lazy<MonitoringExceptionHandler> = inject()
    val credentialsUseCase: CredentialsUseCase get() = credentialsUseCaseLazy.value
    val monitoringUseCase: MonitoringUseCase get() = monitoringUseCaseLazy.value
    private val monitoringExceptionHandler: MonitoringExceptionHandler get() = monitoringExceptionHandlerLazy.value

    val prefsUseCase: PrefsUseCase get() = prefsUseCaseLazy.value

    /**
     * Shared by every refresh started here; holding it marks a refresh as running.
     */
    val refreshMutex: PromptMutex = PromptMutexImpl()

    /** Widgets need a home screen that hosts app widgets. */
    val isSupported: Boolean
        get() = getKoin().get<Context>().packageManager.hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS)

    fun Lifecycle.runRefresh() {
        // Refreshes start only while the lifecycle is at least RESUMED. A call made while a
        // refresh holds the mutex is dropped, not queued.
        if (currentState < Lifecycle.State.RESUMED || refreshMutex.mutex.isLocked) return
        coroutineScope.launch(
            Dispatchers.Main + CoroutineName("WidgetsHelper.runRefresh") + monitoringExceptionHandler
        ) {
            refreshMutex.mutex.withLock(owner = WidgetsHelper) {
                // Tuples are tried in list order. Each asks for credentials with its own reason,
                // and tokens are refreshed when needed.
                for (refreshWayTuple in refreshWaysTuples) {
                    val request = credentialsUseCase.getCredentials(
                        withTokenRefreshIfNeeded = true,
                        reason = refreshWayTuple.reason,
                    )
                    if (request.isGranted) {
                        refreshWayTuple.refresh()
                        // Stops after the first granted tuple. If none is granted, nothing is
                        // refreshed.
                        break
                    }
                }
            }
        }
    }

    fun Lifecycle.refreshWidgets() = runRefresh()

    fun Lifecycle.removeCredentials() {
        // Blocks until the credentials are removed, so the refresh that follows runs without them.
        runBlocking { credentialsUseCase.removeCredentials() }
        runRefresh()
    }

    fun Lifecycle.saveConfiguration(configuration: JSONObject) {
        runBlocking {
            prefsUseCase.saveConfiguration(configuration)
            // The label picks the Lifecycle receiver, since this inside runBlocking is the
            // coroutine scope. runRefresh only launches and returns, so runBlocking does not wait
            // for the refresh itself.
            this@saveConfiguration.runRefresh()
        }
    }

    fun Lifecycle.setupCredentials(
        userId: Long,
        identifier: String,
        apiKey: String,
        keyPassword: String,
        environment: String,
    ) {
        // Credentials are stored before runRefresh so the refresh can request them.
        runBlocking {
            credentialsUseCase.setupCredentials(
                userId,
                identifier,
                apiKey,
                keyPassword,
                environment,
            )
        }
        runRefresh()
    }
}
