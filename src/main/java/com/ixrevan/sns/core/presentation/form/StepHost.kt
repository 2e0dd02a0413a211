package com.ixrevan.sns.core.presentation.form

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.core.presentation.screen.OtpInputParams
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi2
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl
import com.ixrevan.sns.internal.features.presentation.otp.OtpInputFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What a data step's screen works with: the host's content area and buttons, the screen's scope,
 * the session's locator (the server), and [onDone] once the server took the step.
 */
internal class StepHost(
    val activity: Activity,
    val container: LinearLayout,
    val primary: Button,
    val secondary: Button,
    val scope: CoroutineScope,
    val locator: CameraUseCases,
    val applicantId: String,
    val onDone: () -> Unit,
) {
    val api: ApplicantApi2 get() = locator.applicantApi

    /** Where the host hands on the result of an activity the step started. */
    var onResult: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)? = null

    /** The step's message line (errors of the server, prompts), first in the content area. */
    val message: TextView = TextView(activity).apply { tag = MESSAGE_TAG }

    fun clear() {
        container.removeAllViews()
        container.addView(message)
        message.text = ""
        primary.visibility = View.VISIBLE
        secondary.visibility = View.GONE
    }

    /**
     * The project's OTP input in the host's container, its texts the server's of [stringsKey]. It
     * answers [onCode] with the typed code and when a new code may be asked for, or [onResend].
     */
    fun showOtp(stringsKey: String, params: OtpInputParams, onCode: (code: String, resendAt: Long) -> Unit, onResend: () -> Unit) {
        clear()
        primary.visibility = View.GONE
        val fragments = (activity as FragmentActivity).supportFragmentManager
        fragments.setFragmentResultListener(OTP_REQUEST_KEY, activity) { _, result ->
            val payload = result.getParcelable<Bundle>(BaseFragmentCompanion.KEY_PAYLOAD)
            when (result.getInt(BaseFragmentCompanion.KEY_RESULT)) {
                10 -> payload?.getString("result_key_code")?.let { onCode(it, payload.getLong("result_key_timestamp")) }
                11 -> onResend()
            }
        }
        val fragment = OtpInputFragment().apply {
            arguments = bundleOf(
                BaseFragmentCompanion.ARG_REQUEST_KEY to OTP_REQUEST_KEY,
                "arg_otp_params" to params,
                "arg_strings_key" to stringsKey,
                "arg_client_tag" to stringsKey,
            )
        }
        fragments.beginTransaction().replace(R.id.sns_container, fragment).commitNow()
    }

    /** Runs a server call with the buttons off; a failure shows in the message line. */
    fun call(block: suspend () -> Unit) {
        primary.isEnabled = false
        scope.launch {
            try {
                block()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                message.text = DataRepositoryImpl.toSnsException(e).message ?: e.javaClass.simpleName
            } finally {
                primary.isEnabled = true
            }
        }
    }

    companion object {
        const val MESSAGE_TAG = "step:message"
        const val OTP_REQUEST_KEY = "step:otp"
    }
}
