/*
 * Wires the library's Koin dependency graph. repositoriesModule binds storage, network and
 * platform repositories as singletons that are built the first time they are requested, and
 * useCasesModule builds use cases on top of them. Bindings of the same type are told apart by
 * named qualifiers, so each get() must use the qualifier of its definition. Because resolution is
 * lazy, definition order inside a module does not matter. Every get() target, such as
 * RoomRepository or WidgetsLibConfig, must be bound by some loaded module, or resolution throws at
 * first use.
 */
package com.velrilio.widgets.lib.modules

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.velrilio.widgets.lib.analytics.TrackingEnvironment
import com.velrilio.widgets.lib.data.repository.AnalyticsRepositoryImpl
import com.velrilio.widgets.lib.data.repository.AndroidRepositoryImpl
import com.velrilio.widgets.lib.data.repository.ApiRepositoryImpl
import com.velrilio.widgets.lib.data.repository.ChartCacheRepositoryImp
import com.velrilio.widgets.lib.data.repository.CredentialsPrefsRepositoryImpl
import com.velrilio.widgets.lib.data.repository.IconsCacheRepositoryImpl
import com.velrilio.widgets.lib.data.repository.MonitoringRepositoryImpl
import com.velrilio.widgets.lib.data.repository.PrefsRepositoryImpl
import com.velrilio.widgets.lib.domain.model.WidgetsLibConfig
import com.velrilio.widgets.lib.domain.repository.AnalyticsRepository
import com.velrilio.widgets.lib.domain.repository.AndroidRepository
import com.velrilio.widgets.lib.domain.repository.ApiRepository
import com.velrilio.widgets.lib.domain.repository.ChartCacheRepository
import com.velrilio.widgets.lib.domain.repository.CredentialsRepository
import com.velrilio.widgets.lib.domain.repository.IconsCacheRepository
import com.velrilio.widgets.lib.domain.repository.MonitoringRepository
import com.velrilio.widgets.lib.domain.repository.PrefsRepository
import com.velrilio.widgets.lib.domain.repository.RoomRepository
import com.velrilio.widgets.lib.domain.usecase.AnalyticsUseCase
import com.velrilio.widgets.lib.domain.usecase.AndroidUseCase
import com.velrilio.widgets.lib.domain.usecase.ChartUseCase
import com.velrilio.widgets.lib.domain.usecase.CredentialsUseCase
import com.velrilio.widgets.lib.domain.usecase.IconUseCase
import com.velrilio.widgets.lib.domain.usecase.MonitoringUseCase
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase
import com.velrilio.widgets.lib.domain.usecase.ServerUseCase
import com.velrilio.widgets.lib.utils.IIconsCreator
import com.velrilio.widgets.lib.utils.IconsCreator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import unnamed.MonitoringExceptionHandler

private const val WIDGETS_SECURE_PREFS_NAME = "WidgetsSecure"

val repositoriesModule = module {
    single<IIconsCreator> { IconsCreator(androidContext()) }
    single<TrackingEnvironment> { TrackingEnvironment() }
    // The empty handler drops exceptions from coroutines launched in this scope. SupervisorJob
    // keeps one failed child from cancelling the others, and the work runs on the IO dispatcher.
    single<CoroutineScope>(named("tracking")) {
        CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
    }
    // A plain, unencrypted store kept in the app-private file "WidgetsPrefs".
    single<SharedPreferences>(named("widgets")) {
        androidContext().getSharedPreferences("WidgetsPrefs", Context.MODE_PRIVATE)
    }
    single<SharedPreferences>(named("secure")) {
        // An unreadable encrypted store is wiped and created again
        try {
            initEncryptedPreferences()
        } catch (e: Exception) {
            // Only one retry is made. If creation fails again after the wipe, the exception leaves
            // this definition and the "secure" binding cannot be resolved.
            androidContext().clearSharedPreferences()
            initEncryptedPreferences()
        }
    }

    single<AndroidRepository> { AndroidRepositoryImpl(androidContext()) }
    single<ApiRepository> {
        // This depends on PrefsRepository, which is declared below. That works because singletons
        // are built on first get, not in declaration order.
        ApiRepositoryImpl(get(named("api")), get<PrefsRepository>())
    }
    single<MonitoringRepository> { MonitoringRepositoryImpl(get<WidgetsLibConfig>()) }
    single<PrefsRepository> {
        PrefsRepositoryImpl(get<SharedPreferences>(named("widgets")), get<AndroidRepository>())
    }
    single<CredentialsRepository> {
        CredentialsPrefsRepositoryImpl(get(named("secure")))
    }
    single<AnalyticsRepository> {
        AnalyticsRepositoryImpl(
            trackingEnvironment = get(),
            okHttpClient = get(named("tracking")),
            prefsRepository = get(),
            trackingScope = get(named("tracking"))
        )
    }
    single<IconsCacheRepository> {
        IconsCacheRepositoryImpl(get<RoomRepository>())
    }
    single<ChartCacheRepository> {
        ChartCacheRepositoryImp(get<RoomRepository>())
    }
}

/**
 * Written as a Scope extension so that androidContext() is reachable. MasterKeys.getOrCreate
 * reuses the Keystore master key when one exists. Key names use deterministic AES256_SIV, so the
 * same name always maps to the same stored entry, while values use AES256_GCM.
 */
private fun Scope.initEncryptedPreferences(): SharedPreferences {
    return EncryptedSharedPreferences
        .create(
            WIDGETS_SECURE_PREFS_NAME,
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
            androidContext(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
}

private fun Context.clearSharedPreferences() {
    // Opens the same file name through plain SharedPreferences, so clearing removes the encrypted
    // entries without decrypting them.
    val editor = this.getSharedPreferences(WIDGETS_SECURE_PREFS_NAME, Context.MODE_PRIVATE).edit()
    editor.clear()
    editor.apply()
    // commit blocks until the cleared state is written, so the retry opens an emptied file.
    editor.commit()
}

/**
 * factory creates a new instance on every injection, unlike the single bindings.
 */
val useCasesModule = module {
    factory { RoomUseCase(get<RoomRepository>()) }
    factory { ServerUseCase(get<ApiRepository>()) }
    factory { AndroidUseCase(get<AndroidRepository>()) }
    factory { MonitoringUseCase(get<MonitoringRepository>()) }
    factory { PrefsUseCase(get<PrefsRepository>()) }
    factory { CredentialsUseCase(get<CredentialsRepository>()) }
    factory { AnalyticsUseCase(get<AnalyticsRepository>()) }
    factory { IconUseCase(get<IconsCacheRepository>(), get<IIconsCreator>(), get<ApiRepository>()) }
    factory { ChartUseCase(get<ChartCacheRepository>(), get<ApiRepository>()) }
    // Every caller receives the same MonitoringExceptionHandler instance.
    single { MonitoringExceptionHandler() }
}
