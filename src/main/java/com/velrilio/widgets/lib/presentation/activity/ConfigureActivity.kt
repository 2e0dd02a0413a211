/*
 * Hosts the widget configuration screen. Before onCreate, attachBaseContext starts Koin and wraps
 * the context in the stored locale. Creation or a new intent then reads the widget id from the
 * intent and asks AppWidgetManager for its provider. It instantiates that provider to learn the
 * widget type and puts the matching configuration fragment into the container. The activity result
 * is preset to cancelled with the widget id. The stored theme and the window setup are reapplied
 * on create, on resume and after a configuration change.
 */
package com.velrilio.widgets.lib.presentation.activity

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.startup.AppInitializer
import com.velrilio.trading.R
import com.velrilio.widgets.lib.KoinInitializer
import com.velrilio.widgets.lib.domain.model.WidgetDataType
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import com.velrilio.widgets.lib.presentation.fragment.accounts.ConfigureAccountFragment
import com.velrilio.widgets.lib.presentation.fragment.instrument.ConfigureInstrumentFragment
import com.velrilio.widgets.lib.presentation.fragment.watchlists.ConfigureWatchListFragment
import com.velrilio.widgets.lib.utils.applyTheme
import com.velrilio.widgets.lib.utils.configureWindow
import com.velrilio.widgets.lib.utils.setWindowInsetsListenerForEdgeToEdge
import com.velrilio.widgets.lib.utils.wrapWithLocale
import com.velrilio.widgets.lib.widget.BaseWidgetProvider
import java.util.Locale
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.inject

/**
 * A starting point for configuration activity.
 * Displays a fragment for widget creation flow.
 */
internal class ConfigureActivity : AppCompatActivity() {

    companion object {
        /**
         * Fallback when the intent has no extras or no widget id extra; no provider info is
         * expected for it, so the activity then finishes.
         */
        private const val defaultWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    }

    /**
     * Only a lazy handle. The first read of value is in attachBaseContext, after Koin has been
     * initialized there, so no earlier code may touch it.
     */
    private val prefsUseCase: Lazy<PrefsUseCase> = inject(PrefsUseCase::class.java)

    override fun attachBaseContext(newBase: Context?) {
        val newContext = newBase
        if (newContext != null) {
            // attachBaseContext runs before onCreate, so Koin must be started here before
            // prefsUseCase is resolved two lines below.
            AppInitializer.getInstance(newContext).initializeComponent(KoinInitializer::class.java)
            // Reads the stored locale synchronously so the base context is attached with it.
            @Suppress("AVOID_RUNBLOCKING_IN_MAIN")
            val baseLocale: Locale = runBlocking(EmptyCoroutineContext) { prefsUseCase.value.locale() }
            super.attachBaseContext(newContext.wrapWithLocale(baseLocale))
        } else {
            // Without a context there is nothing to wrap, so both Koin start-up and the locale
            // step are skipped.
            super.attachBaseContext(newContext)
        }
    }

    @SuppressLint("CommitTransaction")
    fun showFragmentForWidget() {
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val extras = intent?.extras
        val appWidgetId = extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, defaultWidgetId) ?: defaultWidgetId
        val appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId)
        val result = Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // The result is set before any check, so finishing early or leaving the screen reports
        // cancellation for this widget id.
        setResult(RESULT_CANCELED, result)
        // No provider info means AppWidgetManager knows no widget with this id, so there is
        // nothing to configure.
        if (appWidgetInfo == null) {
            finish()
            return
        }
        // The provider class is loaded by name and built reflectively. It needs an accessible
        // no-argument constructor and must extend BaseWidgetProvider, or the call or the cast
        // throws.
        val widgetClassName = appWidgetInfo.provider.className
        // The provider names its widget type; a watchlist type opens the watchlist configurator,
        // the chart and P&L types the instrument one, every other type the account one.
        val widgetType = (Class.forName(widgetClassName).getDeclaredConstructor().newInstance() as BaseWidgetProvider)
            .createWidgetData()
        // Every configuration fragment gets the same two arguments: the system widget id and the
        // widget type name.
        val configFragmentArgs = bundleOf(
            "widgetSystemId" to appWidgetId,
            "widgetType" to widgetType.name,
        )
        // Branches are tried in order, so the watchlist check wins over isInstrumentConfigured if
        // a type matched both.
        when {
            widgetType.dataType == WidgetDataType.WATCHLIST -> {
                // Each branch uses replace without a back stack entry, so a second call from
                // onNewIntent swaps the fragment in place rather than stacking a new one.
                supportFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.fragment_container_view, ConfigureWatchListFragment::class.java, configFragmentArgs, null)
                    .commit()
            }

            // The chart and P&L widgets are configured by their instrument.
            widgetType.isInstrumentConfigured -> {
                supportFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.fragment_container_view, ConfigureInstrumentFragment::class.java, configFragmentArgs, null)
                    .commit()
            }

            else -> {
                supportFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(R.id.fragment_container_view, ConfigureAccountFragment::class.java, configFragmentArgs, null)
                    .commit()
            }
        }
    }

    /**
     * Runs for changes the activity handles without being recreated; the theme and window are
     * reapplied so they follow the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyTheme(prefsUseCase.value.theme())
        configureWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up.
        applyTheme(prefsUseCase.value.theme())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_configure)
        configureWindow()
        findViewById<View>(android.R.id.content)?.setWindowInsetsListenerForEdgeToEdge()
        // After recreation the fragment manager restores the existing fragment, so it is not
        // replaced and its state survives.
        if (savedInstanceState == null) {
            showFragmentForWidget()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first, because showFragmentForWidget reads the widget id from
        // intent.
        setIntent(intent)
        showFragmentForWidget()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume so a theme stored while the activity was in the background
        // takes effect.
        applyTheme(prefsUseCase.value.theme())
        configureWindow()
    }
}
