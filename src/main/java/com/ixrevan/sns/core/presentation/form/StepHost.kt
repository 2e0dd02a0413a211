package com.ixrevan.sns.core.presentation.form

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi2
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl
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
        secondary.visibility = View.GONE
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
    }
}
