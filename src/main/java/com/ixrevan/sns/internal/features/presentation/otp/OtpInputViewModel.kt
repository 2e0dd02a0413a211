package com.ixrevan.sns.internal.features.presentation.otp

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import com.ixrevan.sns.internal.core.common.BundleUtils
import com.ixrevan.sns.internal.core.presentation.screen.ScreenParams
import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.utils.DurationFormatter
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.jb7
import java.util.concurrent.TimeUnit

internal class OtpInputViewModel(
    private val args: Bundle?,
    persistence: jb7,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository
) : BaseViewModel2<OtpInputViewState>(commonRepository, dynamicRepository) {

    private var resendTimerJob: Job? = null

    /**
     * Persisted through jb7 so the end time is kept across process recreation; 0 means no timer.
     */
    private var resendTimerEndAtMs: Long by PersistentState(persistence, "resendTimerEndAtMs", 0L, false)

    private fun getOtpParams(): ScreenParams? {
        return args?.let {
            BundleUtils.getParcelableCompat(it, "arg_otp_params", ScreenParams::class.java, null) as ScreenParams?
        }
    }

    private fun getLogTag(): String = "SNSOtpInputViewModel." + args?.getString("arg_client_tag")

    /**
     * Six is the default code length; the other fields stay empty until onPrepare fills them.
     */
    override fun getDefaultState(): OtpInputViewState = OtpInputViewState(6, null, null, null, null, false)

    override suspend fun onPrepare() {
        super.onPrepare()
        AppLogger.v(getLogTag(), "onPrepare")
        val str = getString(
            "sns_confirmation_code_%s_subtitle".format(
                args?.getString("arg_strings_key") ?: "default"
            )
        )
        val subtitle = str.orEmpty()
        val contact = getOtpParams()?.contact.orEmpty()
        updateState { state ->
            state.copy(subtitle = subtitle, contact = contact)
        }
        // The timer is started once per view model; a repeated onPrepare keeps the running job and
        // its end time.
        if (resendTimerJob == null) {
            val timeoutSec = getOtpParams()?.resendSettings?.resendIntervalSec ?: 60
            // A resend end time passed in the screen params wins, so the countdown continues
            // rather than restarting; otherwise it ends timeoutSec from now, e.g. 60 s gives now +
            // 60000 ms.
            val endAtMs = getOtpParams()?.resendTimerEndAtMs ?: System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(timeoutSec.toLong())
            resendTimerEndAtMs = endAtMs
            resendTimerJob = viewModelScope.launch {
                while (isActive) {
                    val countdown = getResendCountdownText()
                    updateState { state -> state.copy(resendCountdown = countdown) }
                    // The state is updated before this check, so the last emitted countdown shows
                    // zero before the loop stops.
                    if (resendTimerEndAtMs <= System.currentTimeMillis()) break
                    delay(1000)
                }
            }
        }
    }

    // Seconds left until a new code can be requested, inserted into the localized countdown text.
    private suspend fun getResendCountdownText(): String? {
        val timeMs = resendTimerEndAtMs - System.currentTimeMillis()
        // Integer division rounds down, so 1999 ms left shows as 1 second; a past end time is
        // clamped to 0.
        var durationSec = timeMs / 1000
        if (durationSec < 0) durationSec = 0

        val strings = getStrings()
        val time = DurationFormatter.formatDuration(durationSec)
        // Returns null when the strings are not loaded or the key is missing, which leaves the
        // countdown empty.
        return strings?.get("sns_confirmation_code_resendCountdown")?.replace("{time}", time)
    }

    override fun onCleared() {
        super.onCleared()
        AppLogger.v(getLogTag(), "stopResendTimer")
        // Resets the persisted end time so a later screen does not resume an old countdown.
        resendTimerEndAtMs = 0L
        resendTimerJob?.cancel(null)
        resendTimerJob = null
    }
}
