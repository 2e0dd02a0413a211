/*
 * Renders the e-sign flow from ESignViewModel state. Each state either shows a FormFragment in the
 * child fragment manager's content container, or places an OtpInputFragment in the parent fragment
 * manager's child-content container, and may open a documents bottom sheet. OTP results come back
 * under the "esign_otp" request key and go through handleOtpInputResult to the view model. Screen
 * analytics are tracked only when the state's AnalyticsEvent changes. The view model also serves
 * as the form view model, so form input and e-sign state live in one object.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.form.FormFragment
import com.ixrevan.sns.core.widget.SNSCommonBottomSheetView
import com.ixrevan.sns.core.widget.SNSProgressBarView
import com.ixrevan.sns.core.widget.SNSWarningView
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.presentation.common.ViewIdProperty
import com.ixrevan.sns.internal.core.common.applyText
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.common.hideKeyboard
import com.ixrevan.sns.internal.core.common.openFile
import com.ixrevan.sns.internal.core.presentation.form.FormHost
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.screen.OtpInputParams
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.presentation.otp.OtpInputFragment
import com.ixrevan.sns.internal.log.AppLogger

internal class ESignFragment : BaseFragment2<SNSESignViewState, ESignViewModel>(), FormHost {

    /**
     * Static helpers take the fragment explicitly; the click and result listeners call them.
     */
    companion object {

        /**
         * Tracks the continue click with the current screen, doc set type and close payload (an
         * empty map when null), then passes the click to the view model, so tracking always comes
         * first.
         */
        fun onContinueClick(fragment: ESignFragment, view: View) {
            view.hideKeyboard()
            fragment.analyticsDelegate.trackControl(
                fragment.viewModel.getCurrentScreen(),
                fragment.viewModel.getIdDocSetType(),
                Control.ContinueButton,
                fragment.viewModel.getClosePayload().orEmpty()
            )
            fragment.viewModel.onButtonClick()
        }

        /**
         * The request key is ignored; only the result bundle is read.
         */
        fun onOtpResult(fragment: ESignFragment, requestKey: String, result: Bundle) =
            fragment.handleOtpInputResult(result)

        fun onBottomSheetDismissClick(fragment: ESignFragment, view: View) {
            fragment.viewModel.onBottomSheetDismissClick()
        }

        fun createViewModelFactory(fragment: ESignFragment) = ESignViewModelFactory(
            fragment,
            fragment.serviceLocator,
            fragment.arguments
        )

    }

    /**
     * Created lazily on first access with the factory below, which receives this fragment, its
     * service locator and its arguments.
     */
    override val viewModel: ESignViewModel by viewModels {
        createViewModelFactory(this@ESignFragment)
    }

    override fun createFormViewModel(): FormViewModel = viewModel

    override val layoutId: Int
        get() = R.layout.sns_fragment_esign

    /**
     * These analytics properties read the view model on every access, so they follow its current
     * screen rather than a value cached at creation.
     */
    override val screen: Screen
        get() = viewModel.getCurrentScreen()

    override val idDocSetType: String
        get() = viewModel.getIdDocSetType()

    override val openPayload: Map<String, Any>?
        get() = viewModel.getOpenPayload()

    override val closePayload: Map<String, Any>?
        get() = viewModel.getClosePayload()

    private val bottomSheet: SNSCommonBottomSheetView? by ViewIdProperty(R.id.sns_esign_bottom_sheet)

    /**
     * Inflated once by onDocumentsViewShown and then reused; hideBottomSheet clears it, so the
     * next showing inflates it again.
     */
    private var bottomSheetContent: ViewGroup? = null

    private val content: ViewGroup? by ViewIdProperty(R.id.sns_content)

    private val button: Button? by ViewIdProperty(R.id.sns_button)

    /**
     * Looked up from the current view on each access and null without a view; callers then fall
     * back to container id 0.
     */
    private val childContent: ViewGroup?
        get() = view?.findViewById(R.id.sns_child_content)

    /**
     * Starts as null and holds the last event render has seen; render compares it by value so the
     * same screen is not tracked twice.
     */
    private var lastAnalyticsEvent: AnalyticsEvent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolves the required and not-valid field texts from resources and stores them on the
        // view model.
        viewModel.errorMessages = com.ixrevan.sns.internal.core.presentation.form.FieldErrorMessages(getString(R.string.sns_field_required), getString(R.string.sns_field_not_valid))
        // Uses the same key that render passes as ARG_REQUEST_KEY to the OtpInputFragment, so that
        // fragment's results arrive here.
        setFragmentResultListener("esign_otp") { requestKey, result ->
            onOtpResult(this@ESignFragment, requestKey, result)
        }
    }

    /**
     * Returning false stops the finish. The view model's back handling is consulted only for
     * ScreenBack; in every other case the keyboard is hidden and finishing goes ahead.
     */
    override fun onFinishCalled(reason: FinishReason): Boolean {
        AppLogger.d("SNSESignFragment", "onFinishCalled: $reason")
        if (reason == FinishReason.ScreenBack && viewModel.onBackPress()) {
            return false
        }
        view?.hideKeyboard()
        return true
    }

    fun hideBottomSheet() {
        AppLogger.d("SNSESignFragment", "hideBottomSheet")
        // Drops the state callback before hiding, so this hide is not reported through
        // onBottomSheetVisibilityChanged as a user dismissal.
        bottomSheet?.setStateCallback(null)
        bottomSheet?.hide()

        bottomSheet?.let {
            (it as? CoordinatorLayout)?.isVisible = false
        }
        bottomSheetContent = null
    }

    override fun handleState(state: SNSESignViewState, savedInstanceState: Bundle?) {
        render(state)
    }

    override fun handleEvent(event: BaseEvent) {
        AppLogger.d("SNSESignFragment", "handleEvent: $event")
        when (event) {
            is OpenImage -> {
                // Opens the file as the document preview screen with the doc name in the payload,
                // then closes the sheet.
                appListener?.openFile(
                    event.file,
                    0,
                    viewModel.getIdDocSetType(),
                    Screen.ESignDocumentPreviewScreen,
                    mapOf("docName" to event.docName)
                )
                hideBottomSheet()
            }
            else -> super.handleEvent(event)
        }
    }

    private fun render(state: SNSESignViewState) {
        // Skips the log only when an OtpInputFragment is already in the container and the state is
        // still OtpView.
        if (parentFragmentManager.findFragmentById(childContent?.id ?: 0) !is OtpInputFragment ||
            state.view !is OtpView) {
            AppLogger.d("SNSESignFragment", "$state")
        }

        // Progress shows for the idle view or whenever the state is loading.
        val showProgress = state.view is ESignIdle || state.isLoading
        appListener.onScreenProgress(showProgress)

        // trackScreenChange reads the previous event, so lastAnalyticsEvent must be updated only
        // after it runs.
        if (state.analytics != lastAnalyticsEvent) {
            trackScreenChange(state)
            lastAnalyticsEvent = state.analytics
        }

        val childView = state.view
        // Any view without a bottom sheet hides the sheet on every render.
        if (!childView.hasBottomSheet) {
            hideBottomSheet()
        }

        when (childView) {
            is ESignDocumentsAvailable, is DocumentsView, is DataView -> {

                // Removes whatever the parent manager holds in the child-content container, such
                // as the OTP screen, before the form is shown.
                parentFragmentManager.findFragmentById(childContent?.id ?: 0)
                    ?.also { childFragment ->
                        parentFragmentManager.beginTransaction()
                            .remove(childFragment)
                            .commit()
                    }

                // The form is created only when the content container holds no FormFragment, so
                // repeated renders keep the existing form.
                if (childFragmentManager.findFragmentById(content?.id ?: 0) as? FormFragment == null) {
                    childFragmentManager.beginTransaction()
                        .replace(content?.id ?: 0, FormFragment.newInstance("SNSESignFragment", idDocSetType), null)
                        .commit()
                }

                if (childView is DocumentsView) {
                    onDocumentsViewShown(childView)
                }
            }
            is OtpView -> {
                // Adds the OTP screen only when it is absent or not visible; later OtpView states
                // do not recreate it.
                if (parentFragmentManager.findFragmentById(childContent?.id ?: 0)
                        .let { it !is OtpInputFragment || !it.isVisible }) {

                    // Without a document in the view model's args, no OTP screen is shown.
                    val document = viewModel.args?.getParcelableCompat("ARG_DOCUMENT", Document::class.java, null)
                    document?.apply {
                        parentFragmentManager.findFragmentById(childContent?.id ?: 0)
                            ?.also { childFragment ->
                                parentFragmentManager.beginTransaction()
                                    .remove(childFragment)
                                    .commit()
                            }

                        parentFragmentManager.beginTransaction()
                            .replace(
                                childContent?.id ?: 0,
                                OtpInputFragment().apply {
                                    arguments = bundleOf(
                                        ARG_REQUEST_KEY to "esign_otp",
                                        "arg_strings_key" to "esign",
                                        "arg_client_tag" to "ESIGN",
                                        "arg_doc" to document,
                                        // The last OtpInputParams field, the resend time, is
                                        // always null.
                                        "arg_otp_params" to OtpInputParams(childView.phone, childView.otp, childView.error, null),
                                    )
                                },
                                "SNSOtpInputFragment"
                            )
                            .addToBackStack("SNSOtpInputFragment")
                            .commitAllowingStateLoss()
                    }
                }
            }
            else -> Unit
        }

        // Rebinds the button on every render: the old listener is cleared and the enabled flag
        // set, and a listener is attached only when the state has button text.
        button?.let {
            it.applyText(state.button)
            it.setOnClickListener(null)
            it.isEnabled = state.buttonEnabled
            if (state.button != null) {
                it.setOnClickListener {
                    onContinueClick(this, it)
                }
            }
        }
    }

    /**
     * Only logs and tracks when there is a new event and an earlier one exists. For example, the
     * first render sees a null lastAnalyticsEvent and tracks nothing; a later render with a
     * different screen logs the previous screen as closed and tracks the new one.
     */
    private fun trackScreenChange(state: SNSESignViewState) {
        val analyticsEvent = state.analytics
        if (analyticsEvent != null) {
            lastAnalyticsEvent?.let {
                AppLogger.i("SNSESignFragment", "Screen closed ${it.screen} ${it.payload}")
                AppLogger.d("SNSESignFragment", "Screen changed ${analyticsEvent.screen} ${analyticsEvent.payload}")
                analyticsDelegate.track(analyticsEvent.screen, viewModel.getIdDocSetType(), analyticsEvent.payload)
            }
        }
    }

    /**
     * A DocumentsView without sheet data hides the sheet. Otherwise the sheet is shown, with its
     * layout inflated only once and its state callback attached before show.
     */
    private fun onDocumentsViewShown(view: DocumentsView) {
        val sheet = view.bottomSheet
        if (sheet == null) {
            hideBottomSheet()
            return
        }

        bottomSheet?.let {
            (it as? CoordinatorLayout)?.isVisible = true
        }

        if (bottomSheetContent == null) {
            bottomSheetContent = bottomSheet?.inflate(R.layout.sns_esign_bottom_sheet) as ViewGroup?
        }
        bottomSheet?.setStateCallback(::onBottomSheetVisibilityChanged)

        val buttonView = bottomSheetContent?.findViewById<Button>(R.id.sns_button)
        val titleView = bottomSheetContent?.findViewById<TextView>(R.id.sns_title)
        val progressView: SNSProgressBarView? =
            bottomSheetContent?.findViewById(R.id.sns_esign_bottom_progress_bar)
        val warningView: SNSWarningView? =
            bottomSheetContent?.findViewById(R.id.sns_warning)

        titleView?.applyText(sheet.title)
        progressView?.isVisible = sheet.progress

        warningView?.let {
            // The warning appears only for a non-empty error message.
            it.isVisible = !sheet.errorMessage.isNullOrEmpty()
            it.subtitle = sheet.errorMessage
            it.setIconStart(
                AppInfo.iconHandler.onResolveIcon(
                    requireContext(),
                    SNSIconHandler.SNSCommonIcons.WARNING.imageName
                )
            )
        }

        buttonView?.applyText(sheet.button)
        // The sheet button routes through the companion helper to the view model's dismiss-click
        // handler.
        buttonView?.setOnClickListener {
            onBottomSheetDismissClick(this, it)
        }

        bottomSheet?.show()
    }

    /**
     * Result 11 asks for a new code. Result 10 checks the code from the payload bundle, using an
     * empty string when it is missing. Any other result is ignored.
     */
    private fun handleOtpInputResult(result: Bundle) {
        AppLogger.d("SNSESignFragment", "handleOtpInputResult: $result")
        when (result.getInt(KEY_RESULT)) {
            11 -> viewModel.onResendCode()
            10 -> viewModel.onCheckCode(
                result.getBundle(KEY_PAYLOAD)?.getString("result_key_code").orEmpty()
            )
        }
    }

    /**
     * When the sheet is shown or hidden by the user, the view model is told; on hide the container
     * is also made invisible when it is a CoordinatorLayout.
     */
    private fun onBottomSheetVisibilityChanged(visible: Boolean) {
        if (visible) {
            viewModel.onBottomSheetShown()
        } else {
            viewModel.onBottomSheetDismissed()
            bottomSheet?.let {
                (it as? CoordinatorLayout)?.isVisible = false
            }
        }
    }

}
