// Stand-in for koin-android (an AAR): binds the Android context into Koin and reads it back.
package org.koin.android.ext.koin

import android.app.Application
import android.content.Context
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import org.koin.core.logger.PrintLogger
import org.koin.core.scope.Scope
import org.koin.dsl.module

fun KoinApplication.androidContext(androidContext: Context): KoinApplication {
    koin.loadModules(listOf(module {
        single<Context> { androidContext }
        if (androidContext is Application) single<Application> { androidContext }
    }))
    return this
}

@OptIn(KoinInternalApi::class)
fun KoinApplication.androidLogger(level: Level = Level.INFO): KoinApplication {
    // This logger prints to standard output, unlike koin-android's, which writes to Android's Log.
    koin.setupLogger(PrintLogger(level))
    return this
}

fun Scope.androidContext(): Context = get()

fun Scope.androidApplication(): Application = get()
