/*
 * Shows a screen that sends the user to battery optimization settings and reports whether power
 * use is unlimited through a fragment result. Each time the screen resumes, it checks that state
 * again and publishes it under POWER_PERMISSION_REQUEST. It closes itself once power use is
 * unlimited. The button either opens settings or, if power use is already unlimited, goes straight
 * back. Dependencies and the view model come from Koin.
 */
package com.velrilio.widgets.lib.presentation.fragment.power

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.Settings

import androidx.fragment.app.setFragmentResult

import com.velrilio.widgets.lib.databinding.FragmentPowerBinding
import com.velrilio.widgets.lib.domain.usecase.AndroidUseCase
import com.velrilio.widgets.lib.presentation.fragment.base.BaseFragment
import com.velrilio.widgets.lib.utils.navigateUp
import com.velrilio.widgets.lib.utils.powerGranted

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.java.KoinJavaComponent

internal class PowerFragment : BaseFragment<FragmentPowerBinding, PowerViewModel>() {

    /**
     * Resolved lazily from the global Koin context on first use.
     */
    private val androidUseCase: AndroidUseCase by KoinJavaComponent.inject(AndroidUseCase::class.java)

    /**
     * The getter resolves on every access, but the provider is keyed on this fragment's
     * viewModelStore, so every call returns the same PowerViewModel.
     */
    override val viewModel: PowerViewModel get() {
        return resolveViewModel(
            PowerViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null,
        )
    }

    override fun getViewBinding(): FragmentPowerBinding {
        return FragmentPowerBinding.inflate(layoutInflater)
    }

    override fun initView(context: Context) {
        binding?.btnGoToSettings?.setOnClickListener {
            // Power use is already unlimited, so there is nothing to request and the screen just
            // goes back.
            if (androidUseCase.isPowerUnlimited()) {
                parentFragmentManager.navigateUp()
            } else {
                // This tries the battery optimization list first; if no activity handles that
                // intent, it falls back to the general settings screen.
                try {
                    startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                    viewModel.onGoToSettingsClickOk()
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Settings.ACTION_SETTINGS))
                    viewModel.onGoToSettingsClickError()
                }
            }
        }
        binding?.configuratorPowerBtnBack?.setOnClickListener {
            parentFragmentManager.navigateUp()
        }
    }

    /**
     * We update request result every time when on resume method is called
     */
    override fun onResume() {
        super.onResume()
        // This runs on every return from settings, so a change made there is picked up here.
        if (androidUseCase.isPowerUnlimited()) {
            // The result is stored before navigating up, so the listener still receives true after
            // this screen leaves.
            setFragmentResult(
                PowerFragment.POWER_PERMISSION_REQUEST,
                powerGranted(true),
            )
            parentFragmentManager.navigateUp()
        } else {
            // Posting false again on each resume replaces any earlier result stored for this key.
            setFragmentResult(
                PowerFragment.POWER_PERMISSION_REQUEST,
                powerGranted(false),
            )
        }
    }

    companion object {

        /**
         * Listeners must register with this exact string to receive results from
         * setFragmentResult.
         */
        const val POWER_PERMISSION_REQUEST: String = "PowerPermissionRequest"

        const val POWER_PERMISSION_GRANTED: String = "PowerPermissionGranted"
    }
}
