package com.velrilio.widgets.lib.presentation.activity

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import com.velrilio.trading.R
import com.velrilio.widgets.lib.widget.WidgetChartLarge
import com.velrilio.widgets.lib.widget.WidgetChartMedium
import com.velrilio.widgets.lib.widget.WidgetChartSmall
import com.velrilio.widgets.lib.widget.WidgetPnlLarge
import com.velrilio.widgets.lib.widget.WidgetPnlMedium
import com.velrilio.widgets.lib.widget.WidgetPnlSmall
import com.velrilio.widgets.lib.widget.WidgetWL1
import com.velrilio.widgets.lib.widget.WidgetWL2
import com.velrilio.widgets.lib.widget.WidgetWL3
import com.velrilio.widgets.lib.widget.type.WidgetType
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import unnamed.AppContext
import unnamed.ChartWidgetFragment
import unnamed.PnlWidgetFragment
import unnamed.PortfolioWidgetFragment
import unnamed.WatchlistWidgetFragment
import unnamed.applyLocale
import unnamed.applyTheme
import unnamed.bundleOf
import unnamed.configureWindow
import unnamed.initialize
import unnamed.inject
import unnamed.runBlocking
import unnamed.setWindowInsetsListenerForEdgeToEdge
import unnamed.toSizeType

/**
 * A starting point for configuration activity.
 * Displays a fragment for widget creation flow.
 */
internal class ConfigureActivity : AppContext() {

    companion object {
        private const val defaultWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    }

    private val prefsUseCase: Lazy<PrefsUseCase> = inject()

    override fun attachBaseContext(newBase: Context?) {
        val newContext = newBase
        if (newContext != null) {
            initialize(newContext)
            // Reads the stored locale synchronously so the base context is attached with it.
            @Suppress("AVOID_RUNBLOCKING_IN_MAIN")
            val baseLocale: Locale = runBlocking(EmptyCoroutineContext) { prefsUseCase.value.locale() }
            super.attachBaseContext(applyLocale(newContext, baseLocale))
        } else {
            super.attachBaseContext(newContext)
        }
    }

    @SuppressLint("CommitTransaction")
    fun showFragmentForWidget() {
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val extras = intent?.extras
        // Falls back to the invalid id when the intent has no extras or no id extra, so the lookup
        // below returns null and the activity finishes.
        val appWidgetId = extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, defaultWidgetId) ?: defaultWidgetId
        // Null when the id is invalid or no longer bound to a widget of this app.
        val appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId)
        val result = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Cancelled is set first so that any exit before a fragment completes, including the early
        // finish below, tells the launcher not to place the widget.
        setResult(RESULT_CANCELED, result)
        if (appWidgetInfo == null) {
            finish()
            return
        }
        val widgetClassName = appWidgetInfo.provider.className
        // Maps the provider class to a widget type; any provider not listed here, including the
        // portfolio providers, falls through to PORTFOLIO.
        val widgetType = when (widgetClassName) {
            WidgetWL1::class.java.name,
            WidgetWL2::class.java.name,
            WidgetWL3::class.java.name,
                -> WidgetType.WATCHLIST

            WidgetChartSmall::class.java.name,
            WidgetChartMedium::class.java.name,
            WidgetChartLarge::class.java.name,
                -> WidgetType.CHART

            WidgetPnlSmall::class.java.name,
            WidgetPnlMedium::class.java.name,
            WidgetPnlLarge::class.java.name,
                -> WidgetType.INSTRUMENT_PNL

            else -> WidgetType.PORTFOLIO
        }
        val sizeType = appWidgetInfo.toSizeType()
        // Every configuration fragment gets the same two arguments: the system widget id and the
        // size type name.
        val configFragmentArgs = bundleOf(
            "widgetSystemId" to appWidgetId,
            "widgetSizeType" to sizeType.name,
        )
        // Each branch adds a fragment with the same transaction settings; only the fragment class
        // differs.
        when (widgetType) {
            WidgetType.PORTFOLIO -> {
                supportFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(configFragmentArgs, PortfolioWidgetFragment::class.java)
                    .commit()
            }

            WidgetType.WATCHLIST -> {
                supportFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(configFragmentArgs, WatchlistWidgetFragment::class.java)
                    .commit()
            }

            WidgetType.CHART -> {
                supportFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(configFragmentArgs, ChartWidgetFragment::class.java)
                    .commit()
            }

            WidgetType.INSTRUMENT_PNL -> {
                supportFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(configFragmentArgs, PnlWidgetFragment::class.java)
                    .commit()
            }
        }
    }

    /**
     * Theme and window setup are applied again because a configuration change can alter the theme
     * or window insets.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyTheme(prefsUseCase.value.theme())
        configureWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so the views inflated there use it.
        applyTheme(prefsUseCase.value.theme())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_configure)
        configureWindow()
        findViewById<View>(android.R.id.content)?.setWindowInsetsListenerForEdgeToEdge()
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would duplicate it.
        if (savedInstanceState == null) {
            showFragmentForWidget()
        }
    }

    /**
     * A new intent may carry a different widget id; it replaces the stored intent before the
     * fragment is chosen from it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        showFragmentForWidget()
    }

    override fun onResume() {
        super.onResume()
        applyTheme(prefsUseCase.value.theme())
        configureWindow()
    }
}
