package com.ixrevan.sns.internal.features.presentation.main

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.presentation.camera.SNSDocumentStepActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The SDK's host activity: it shows the flow's shell screens as the [SNSAppViewModel] says and
 * reports how it closed to the SDK.
 */
class SNSAppActivity : Activity() {

    companion object {
        private const val REQUEST_DOCUMENTS = 13

        /** The activity on screen, for the SDK's dismiss. */
        @JvmStatic
        @Volatile
        var current: SNSAppActivity? = null
            private set
    }

    private lateinit var sdk: SNSMobileSDK.SDK
    lateinit var viewModel: SNSAppViewModel
        private set
    private var uiScope: CoroutineScope? = null
    private var closed = false

    private lateinit var titleView: TextView
    private lateinit var subtitle: TextView
    private lateinit var primary: Button
    private lateinit var secondary: Button
    private lateinit var progress: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val running = AppInfo.sdk
        if (running == null) {
            finish()
            return
        }
        sdk = running
        current = this
        setContentView(R.layout.sns_activity_app)
        titleView = requireViewById(R.id.sns_title)
        subtitle = requireViewById(R.id.sns_subtitle)
        primary = requireViewById(R.id.sns_primary)
        secondary = requireViewById(R.id.sns_secondary)
        progress = requireViewById(R.id.sns_progress)
        requireViewById<View>(R.id.sns_close).setOnClickListener { close(SNSCompletionResult.SuccessTermination) }

        val kept = lastNonConfigurationInstance as? SNSAppViewModel
        viewModel = kept ?: SNSAppViewModel(CameraUseCases(sdk, CoreDomainSettings(applicationContext, sdk.locale)))
        uiScope = MainScope().also { scope ->
            scope.launch { viewModel.screen.collect { render(it) } }
        }
        if (kept == null) viewModel.start()
    }

    override fun onRetainNonConfigurationInstance(): Any = viewModel

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The step's photos are in: the server lets the applicant go on.
        if (requestCode == REQUEST_DOCUMENTS && resultCode == RESULT_OK) viewModel.next()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (viewModel.canGoBack) viewModel.back() else close(SNSCompletionResult.SuccessTermination)
    }

    /** Closes the flow once and tells the SDK how. */
    fun close(result: SNSCompletionResult) {
        if (closed) return
        closed = true
        finish()
        sdk.complete(result)
    }

    override fun onDestroy() {
        uiScope?.cancel()
        if (current === this) current = null
        if (::viewModel.isInitialized && !isChangingConfigurations) viewModel.clear()
        super.onDestroy()
    }

    private fun render(screen: SNSAppViewModel.Screen) {
        progress.visibility = if (screen is SNSAppViewModel.Screen.Loading) View.VISIBLE else View.GONE
        primary.visibility = View.VISIBLE
        secondary.visibility = View.GONE
        primary.isEnabled = true
        when (screen) {
            SNSAppViewModel.Screen.Loading -> {
                show(R.string.sns_loading, null)
                primary.visibility = View.GONE
            }
            is SNSAppViewModel.Screen.Intro -> {
                show(R.string.sns_intro_title, screen.agreements?.joinToString("\n") { it.text ?: it.title.orEmpty() })
                primary.setText(if (screen.agreements == null) R.string.sns_action_start else R.string.sns_action_agree)
                primary.setOnClickListener { viewModel.next() }
            }
            is SNSAppViewModel.Screen.Consent -> {
                show(R.string.sns_consent_title, screen.agreements.joinToString("\n") { it.text ?: it.title.orEmpty() })
                primary.setText(R.string.sns_action_agree)
                primary.setOnClickListener { viewModel.next() }
            }
            is SNSAppViewModel.Screen.Step -> {
                show(R.string.sns_step_title, screen.type)
                primary.setText(R.string.sns_action_continue)
                primary.isEnabled = screen.canGoForward || screen.canSkip
                primary.setOnClickListener { viewModel.next() }
                // A document step not yet sent: its photos are taken on the document step's screen.
                if (!screen.canGoForward && SNSDocumentStepActivity.handles(screen.type)) {
                    primary.setText(R.string.sns_doc_action_documents)
                    primary.isEnabled = true
                    primary.setOnClickListener { startActivityForResult(SNSDocumentStepActivity.intent(this, screen.type), REQUEST_DOCUMENTS) }
                }
            }
            is SNSAppViewModel.Screen.Status -> {
                show(R.string.sns_status_title, screen.state.name)
                primary.setText(R.string.sns_action_close)
                primary.setOnClickListener { close(SNSCompletionResult.SuccessTermination) }
            }
            is SNSAppViewModel.Screen.Restrictions -> {
                show(R.string.sns_restrictions_title, screen.code)
                if (screen.isBlocked) {
                    primary.setText(R.string.sns_action_reload)
                    primary.setOnClickListener { viewModel.retry() }
                } else {
                    primary.setText(R.string.sns_action_close)
                    primary.setOnClickListener { close(SNSCompletionResult.SuccessTermination) }
                }
            }
            is SNSAppViewModel.Screen.Error -> {
                show(R.string.sns_error_title, screen.message)
                primary.setText(R.string.sns_action_retry)
                primary.setOnClickListener { viewModel.retry() }
                secondary.visibility = View.VISIBLE
                secondary.setText(R.string.sns_action_close)
                secondary.setOnClickListener { close(SNSCompletionResult.AbnormalTermination(null)) }
            }
        }
    }

    private fun show(titleRes: Int, text: String?) {
        titleView.setText(titleRes)
        subtitle.text = text.orEmpty()
    }
}
