/*
 * Registers a Koin module with one shared WidgetsLibConfig and one shared Linker, both built from
 * the Android context. The config comes from provideWidgetsLibConfig, which looks up an optional
 * string resource by name at runtime and turns its log entries into three boolean flags. The
 * Linker single then gets that same config through get().
 */
package com.velrilio.widgets.lib.modules

import android.content.Context
import com.velrilio.widgets.lib.domain.model.WidgetsLibConfig
import com.velrilio.widgets.lib.utils.Linker
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import java.util.Locale

/**
 * Android-порти та примітиви, спільні для всіх bottomDrawer-модулів. Надає
 * [com.velrilio.widgets.lib.domain.model.WidgetsLibConfig], прапорці якого читаються з необов'язкового
 * рядкового ресурсу `widgets_params` (наприклад, `log=app,log=api,log=tracking`), та [Linker].
 */
val applicationModule = module {

    fun provideLinker(context: Context, config: WidgetsLibConfig): Linker = Linker(context, config)

    single {
        provideWidgetsLibConfig(
            context = androidContext()
        )
    }

    single {
        provideLinker(
            context = androidContext(),
            config = get()
        )
    }
}

fun provideWidgetsLibConfig(context: Context): WidgetsLibConfig {
    val resId = context.resources.getIdentifier(
        "widgets_params",
        "string",
        context.packageName
    )

    var appLogEnabled = false
    var apiLogEnabled = false
    var trackingLogEnabled = false
    // getIdentifier returns 0 when no widgets_params resource exists, so in that case all three
    // flags stay false.
    if (resId != 0) {
        // Формат: пари `ключ=значення`, розділені комами; враховується лише ключ `log`
        context.resources.getString(resId)
            .lowercase(Locale.ENGLISH)
            .split(",")
            .forEach { part ->
                val pair = part.split("=")
                // Parts that do not split into exactly two pieces are skipped, for example "log"
                // or "log=app=x".
                if (pair.size != 2) return@forEach
                val key = pair[0].trim()
                val value = pair[1].trim()
                // Because the whole string is lowercased first, "LOG = API" still sets
                // apiLogEnabled. Unknown keys and values are ignored, and a repeated entry just
                // sets the same flag again.
                if (key == "log") {
                    when (value) {
                        "app" -> appLogEnabled = true
                        "api" -> apiLogEnabled = true
                        "tracking" -> trackingLogEnabled = true
                    }
                }
            }
    }
    return WidgetsLibConfig(
        appLogEnabled,
        apiLogEnabled,
        trackingLogEnabled
    )
}
