package com.velrilio.widgets.lib

import android.content.Context
import unnamed.Initializer
import unnamed.KoinContext
import unnamed.LogLevel
import unnamed.androidContext
import unnamed.androidLogger
import unnamed.appModule
import unnamed.commonModule
import unnamed.dataModule
import unnamed.domainModule
import unnamed.platformModule
import unnamed.presentationModule
import unnamed.startKoin

/**
 * Starts the dependency container with every module listed; modules missing from this list cannot
 * be resolved.
 */
class KoinInitializer : Initializer<KoinContext> {
  override fun create(context: Context): KoinContext =
    startKoin {
      androidLogger(LogLevel.NONE)
      // The application context is used so the container never holds on to a shorter-lived
      // context.
      androidContext(context.applicationContext)
      modules(
        listOf(
          appModule,
          commonModule,
          dataModule,
          domainModule,
          platformModule,
          presentationModule
        )
      )
    }

  /**
   * No other initializer has to run before this one.
   */
  override fun dependencies(): List<Class<out Initializer<*>>> =
    emptyList()
}
