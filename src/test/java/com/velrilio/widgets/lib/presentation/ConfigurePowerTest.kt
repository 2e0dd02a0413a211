/*
 * Drives the configure screen through choosing the most frequent update period, which first opens
 * PowerFragment to ask for the battery-optimisation exemption. The test waits for the stored
 * period to show, taps the often radio, then grants the exemption through the PowerManager shadow.
 * It pauses and resumes the activity with a lifecycle observer that holds ON_RESUME until the view
 * model's newly started coroutines end, so the reload of the stored period lands before
 * PowerFragment's answer. It finally saves and checks that PrefsUseCase holds OFTEN, so the reload
 * did not undo the choice.
 */
package com.velrilio.widgets.lib.presentation

import android.app.Instrumentation
import android.os.PowerManager
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewModelScope
import com.velrilio.widgets.lib.R
import com.velrilio.widgets.lib.domain.model.WidgetUpdatePeriod
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import com.velrilio.widgets.lib.presentation.fragment.configure.BaseConfigureFragment
import com.velrilio.widgets.lib.presentation.fragment.power.PowerFragment
import com.velrilio.widgets.lib.widget.WidgetW1
import com.velrilio.widgets.lib.workers.OneAppWidgetService
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@Config(shadows = [OneAppWidgetService::class], instrumentedPackages = ["com.velrilio.widgets.lib.presentation.fragment.power"])
class ConfigurePowerTest : ConfigureScreen() {
    @Test
    fun oftenUpdatesAskForTheBatteryExemptionAndAreChosenOnceGranted() {
        val screen = openScreen(WidgetW1::class.java, 14) as FragmentActivity
        val often = screen.findViewById<RadioButton>(R.id.radio_update_often)!!
        // The medium radio being checked shows the stored period has been drawn, so the tap that
        // follows is not overwritten by the first load.
        await { true.takeIf { screen.findViewById<RadioButton>(R.id.radio_update_medium)!!.isChecked } }
        // A tap: the radio is pressed while clicked.
        often.isPressed = true
        often.performClick()
        often.isPressed = false
        // The often tap opens PowerFragment; waiting until it is resumed makes sure it is there to
        // take the pause and resume below.
        await { screen.supportFragmentManager.fragments.singleOrNull { it is PowerFragment && it.isResumed } }

        // The user grants the exemption in the system settings and comes back. On resume the
        // configure screen re-reads the stored period (medium) on a background thread while
        // PowerFragment's answer picks often on the main thread; the read lands first here, as on
        // a device whose idle background thread runs it at once.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val configure = screen.supportFragmentManager.fragments.first { it is BaseConfigureFragment<*> } as BaseConfigureFragment<*>
        // The view model's scope job is the parent of every coroutine it launches, so its children
        // are the work in flight.
        val work = configure.viewModel.viewModelScope.coroutineContext.job
        // Jobs already running before the resume are left out, so the observer only waits for work
        // the resume starts.
        val running = work.children.toSet()
        // Blocks the main thread on ON_RESUME while any new child job is still running, for at
        // most 30 seconds and checking every millisecond. This gives the background read its head
        // start.
        configure.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            val end = System.currentTimeMillis() + 30000
            while (event == Lifecycle.Event.ON_RESUME && work.children.any { it !in running } && System.currentTimeMillis() < end) Thread.sleep(1)
        })
        // A pause then resume stands for the user coming back from the system settings.
        Instrumentation().run { callActivityOnPause(screen); callActivityOnResume(screen) }
        // PowerFragment is gone once it has handled the granted exemption.
        await { true.takeIf { screen.supportFragmentManager.fragments.none { it is PowerFragment } } }
        await { true.takeIf { often.isChecked } }
        // The stored period is read only after the save, because the save is what writes the
        // preference.
        screen.save(14)
        assertEquals(WidgetUpdatePeriod.OFTEN, GlobalContext.get().get<PrefsUseCase>().updatePeriod)
    }
}
