/*
 * Starts the global Koin container for the widgets library as an androidx.startup component and
 * registers its six modules against the application context. WidgetPlugin triggers it through
 * AppInitializer, which runs create at most once per process. Calling startKoin a second time by
 * any other route would fail, because Koin is already started.
 */
package com.velrilio.widgets.lib

import android.content.Context
import androidx.startup.Initializer
import com.velrilio.widgets.lib.modules.applicationModule
import com.velrilio.widgets.lib.modules.databaseModule
import com.velrilio.widgets.lib.modules.networkModule
import com.velrilio.widgets.lib.modules.repositoriesModule
import com.velrilio.widgets.lib.modules.useCasesModule
import com.velrilio.widgets.lib.modules.viewModelsModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class KoinInitializer : Initializer<KoinApplication> {
  override fun create(context: Context): KoinApplication =
    startKoin {
      // Level.NONE turns off Koin's own logging.
      androidLogger(Level.NONE)
      // The application context is bound rather than whatever context was passed in, so modules do
      // not hold on to an activity.
      androidContext(context.applicationContext)
      modules(
        listOf(
          applicationModule,
          networkModule,
          databaseModule,
          repositoriesModule,
          useCasesModule,
          viewModelsModule
        )
      )
    }

  /**
   * No other startup initializer has to run first.
   */
  override fun dependencies(): List<Class<out Initializer<*>>> =
    emptyList()
}
