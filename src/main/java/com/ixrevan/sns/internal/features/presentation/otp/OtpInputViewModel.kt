/*
 * Drives the one-time-code input screen. On prepare it builds the screen state from a localized
 * subtitle and the contact taken from the argument params, then starts a resend countdown at most
 * once. The countdown's end time lives in saved state. getResendCountdownText turns the end time
 * into remaining seconds, and getResendWaitTime exposes it raw. stopResendTimer clears the end
 * time and cancels the job, and it also runs when the view model is cleared.
 */
package com.ixrevan.sns.internal.features.presentation.otp

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.core.common.BundleUtils
import com.ixrevan.sns.internal.core.presentation.screen.OtpInputParams
import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.utils.DurationFormatter
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

internal class OtpInputViewModel(
    val args: Bundle?,
    persistence: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository
) : BaseViewModel2<OtpInputViewState>(commonRepository, dynamicRepository) {

    /**
     * Non-null from the first onPrepare until stopResendTimer, so repeated onPrepare calls do not
     * start a second countdown.
     */
    private var resendTimerJob: Job? = null

    /**
     * Persisted through the SavedStateHandle so the end time is kept across process recreation; 0 means no timer.
     */
    private var resendTimerEndAtMs: Long by PersistentState(persistence, "resendTimerEndAtMs", 0L, false)

    /**
     * Read from the arguments bundle on every access rather than cached; null when there are no
     * arguments.
     */
    val otpParams: OtpInputParams?
        get() = args?.let {
            BundleUtils.getParcelableCompat(it, "arg_otp_params", OtpInputParams::class.java, null)
        }

    override fun getLogTag(): String = "SNSOtpInputViewModel." + args?.getString("arg_client_tag")

    override fun getDefaultState(): OtpInputViewState =
        OtpInputViewState(title = null, subTitle = null, pinLength = 6, resendButton = null, isResendEnabled = false, error = null)

    override suspend fun onPrepare() {
        super.onPrepare()
        AppLogger.v(getLogTag(), "onPrepare")
        // The key embeds arg_strings_key, so "phone" looks up
        // "sns_confirmation_code_phone_subtitle"; without that argument the "default" variant is
        // used.
        val str = getString(
            "sns_confirmation_code_%s_subtitle".format(
                args?.getString("arg_strings_key") ?: "default"
            )
        )
        val subtitle = str.orEmpty()
        val contact = otpParams?.phoneOrEmail.orEmpty()
        val loaded = OtpInputStateLoader(this, subtitle, contact).load()
        updateState { loaded }
        if (resendTimerJob == null) {
            val timeoutSec = otpParams?.otp?.resendTtl ?: 60
            // A passed lastTimeStamp is taken as the end time unchanged. Otherwise the end is now
            // plus resendTtl seconds, or 60 when absent; for example resendTtl 30 at now 1,000,000
            // ms gives 1,030,000.
            val endAtMs = otpParams?.lastTimeStamp ?: System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(timeoutSec.toLong())
            resendTimerEndAtMs = endAtMs
            // The end time is stored before the job is launched.
            resendTimerJob = viewModelScope.launch { ResendTimerJob(this@OtpInputViewModel).run() }
        }
    }

    // Seconds left until a new code can be requested, inserted into the localized countdown text.
    suspend fun getResendCountdownText(): String? {
        val timeMs = resendTimerEndAtMs - System.currentTimeMillis()
        // Whole seconds left, truncated and clamped: an end 5,500 ms ahead gives 5, and an end in
        // the past gives 0.
        var durationSec = timeMs / 1000
        if (durationSec < 0) durationSec = 0

        val strings = getStrings()
        val time = DurationFormatter.formatDuration(durationSec)
        // Returns null when the key is missing, which leaves the
        // countdown empty.
        return strings.getString("sns_confirmation_code_resendCountdown")?.replace("{time}", time)
    }

    /** The end of the resend wait, in ms since the epoch; 0 when there is none. */
    fun getResendWaitTime(): Long = resendTimerEndAtMs

    override fun onCleared() {
        super.onCleared()
        stopResendTimer()
    }

    /**
     * Resets the end time to 0, so getResendWaitTime reports no wait, and drops the job so a later
     * onPrepare can start a new countdown.
     */
    fun stopResendTimer() {
        AppLogger.v(getLogTag(), "stopResendTimer")
        resendTimerEndAtMs = 0L
        resendTimerJob?.cancel(null)
        resendTimerJob = null
    }
}
