/*
 * Hosts the whole SDK flow in one activity. On create it takes the running SDK, reuses or builds
 * an SNSAppViewModel, and renders every Screen the model emits, either as a fragment in the
 * container or as the built-in title-and-buttons shell. Fragments report back through the
 * AppListener methods, and these map to the model's next, back, retry or showError, so control
 * loops from activity to model to screen flow and back to render. Closing goes through
 * closeByUser, which may show the exit survey first, and through close, which finishes once and
 * reports the result to the SDK.
 */
package com.ixrevan.sns.internal.features.presentation.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrevan.sns.R
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixrevan.sns.internal.core.common.ActivityHost
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.AppListener
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.FinishReasonWithFlag
import com.ixrevan.sns.internal.core.common.FinishReasonWithResult
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.model.common.VideoRequiredType
import com.ixrevan.sns.internal.features.domain.navigation.model.Questionnaire
import com.ixrevan.sns.internal.features.domain.navigation.model.EmailVerification
import com.ixrevan.sns.internal.features.domain.navigation.model.PhoneVerification
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.presentation.verification.VerificationPresenter
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationStepHostFragment
import com.ixrevan.sns.internal.features.domain.navigation.model.ApplicantData
import com.ixrevan.sns.internal.features.domain.navigation.model.ESign
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.presentation.esign.ESignFragment
import com.ixrevan.sns.internal.features.domain.navigation.model.ProofOfResidence
import com.ixrevan.sns.internal.features.presentation.geo.GeoFragment
import com.ixrevan.sns.internal.features.presentation.poa.ProofOfAddressUploadFragment
import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs
import com.ixrevan.sns.internal.features.presentation.preview.photo.poa.ProofOfAddressPreviewFragment
import com.ixrevan.sns.internal.features.domain.navigation.model.Selfie
import com.ixrevan.sns.internal.features.data.model.common.remote.response.RestrictionResponse
import com.ixrevan.sns.internal.features.presentation.camera.photo.PhotoCaptureFragment
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.CloseEvent
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCaptureFragment
import com.ixrevan.sns.internal.features.data.model.common.remote.ResourceResponse
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.SNSMRTDReadFragment
import com.ixrevan.sns.internal.features.presentation.questionnaire.SNSQuestionnaireFragment
import com.ixrevan.sns.internal.features.presentation.preview.applicantdata.ApplicantDataOwner
import com.ixrevan.sns.internal.features.presentation.restrictions.RestrictionsFragment
import com.ixrevan.sns.internal.features.presentation.support.SupportFragment
import com.ixrevan.sns.internal.features.presentation.consent.ConsentFragment
import com.ixrevan.sns.internal.features.presentation.status.SNSApplicantStatusFragment
import com.ixrevan.sns.internal.features.presentation.exitsurvey.ExitSurveyFragment
import com.ixrevan.sns.internal.features.presentation.error.ErrorViewModel
import com.ixrevan.sns.internal.features.presentation.intro.IntroFragment
import com.ixrevan.sns.internal.features.data.model.common.ErrorResult
import com.ixrevan.sns.internal.features.data.model.common.ServerError
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.EkycPreviewFragment
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceFragment
import com.ixrevan.sns.internal.features.presentation.sumsubid.SumsubIdFragment
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.EnterPhoneFragment
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.SNSVideoIdentFragment
import com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.PaymentMethodSelectorFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The SDK's host activity: it shows the flow's shell screens as the [SNSAppViewModel] says and
 * reports how it closed to the SDK. The flow's fragments go in its container (R.id.sns_container)
 * and report to it as their [AppListener].
 */
class SNSAppActivity : AppCompatActivity(), AppListener, ActivityHost {

    companion object {
        /**
         * Request key shared by the phone-entry fragment's result and the listener set in
         * shellFragment, so both sides must use this same string.
         */
        private const val VIDEO_IDENT_PHONE = "video_ident_phone"

        /** The activity on screen, for the SDK's dismiss. */
        @JvmStatic
        @Volatile
        var current: SNSAppActivity? = null
            /**
             * Only this class assigns it. It is set in onCreate and cleared in onDestroy only
             * while it still points at this instance, so a newer activity that started before the
             * old one was destroyed stays current.
             */
            private set
    }

    /**
     * Taken from AppInfo.sdk in onCreate. When that is null the activity finishes before this is
     * set, so nothing past that early return may rely on it.
     */
    private lateinit var sdk: SNSMobileSDK.SDK
    /**
     * Kept across configuration changes by onRetainCustomNonConfigurationInstance, so a recreated
     * activity keeps the same model and its place in the flow.
     */
    lateinit var viewModel: SNSAppViewModel
        private set
    /**
     * Collects the model's screens on the main thread. It is cancelled in onDestroy, so rendering
     * stops with this instance, and it stays null when onCreate returned early.
     */
    private var uiScope: CoroutineScope? = null
    /**
     * Makes close run finish and sdk.complete at most once, even when several paths ask to close.
     */
    private var closed = false
    /** The video ident step whose phone the applicant entered on its own screen. */
    private var videoIdentPhoneEntered: String? = null

    /**
     * The shell's own widgets. render shows them only when the current screen has no fragment.
     */
    private lateinit var titleView: TextView
    private lateinit var subtitle: TextView
    private lateinit var primary: Button
    private lateinit var secondary: Button
    private lateinit var progress: View
    private lateinit var options: LinearLayout
    private lateinit var support: View

    /**
     * Order matters here. The SDK is checked first, because without it there is nothing to report
     * to. Views are bound before the screen collector starts, because render touches them. start
     * runs only for a newly built model, so a retained model keeps its flow after a rotation.
     */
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
        options = requireViewById(R.id.sns_options)
        support = requireViewById(R.id.sns_support)
        // These listeners use viewModel, which is assigned further down in onCreate. Clicks can
        // only arrive after onCreate returns, so it is set by then.
        support.setOnClickListener { viewModel.showSupport() }
        requireViewById<View>(R.id.sns_close).setOnClickListener { closeByUser() }

        // A non-null value means the activity was recreated after a configuration change, and the
        // old model is reused.
        val kept = lastCustomNonConfigurationInstance as? SNSAppViewModel
        viewModel = kept ?: SNSAppViewModel(CameraUseCases(sdk, CoreDomainSettings(applicationContext, sdk.locale)))
        // A StateFlow's collect first receives the current value, so a recreated activity redraws
        // the screen the flow is on.
        uiScope = MainScope().also { scope ->
            scope.launch { viewModel.screen.collect { render(it) } }
        }
        if (kept == null) viewModel.start()
    }

    /**
     * Returning the model here is what lets lastCustomNonConfigurationInstance hand it to the next
     * instance.
     */
    override fun onRetainCustomNonConfigurationInstance(): Any = viewModel

    /**
     * Fragments reach the session's use cases through the host. It reads through to the model, so
     * it stays the same across rotations.
     */
    override val serviceLocator: CameraUseCases get() = viewModel.locator

    /** A screen closed: the flow closes, goes back, runs the step again or goes on, as it says. */
    override fun onScreenFinished(reason: FinishReason) {
        // A result closes with that result. Close and Cancelled go through closeByUser, so the
        // survey can show. ScreenBack goes back only while the server allows it, else closes. A
        // flag reason closes only when its flag is true and otherwise does nothing. Any other
        // reason moves on with next.
        when (reason) {
            is FinishReasonWithResult -> close(reason.result)
            FinishReason.Close, FinishReason.Cancelled -> closeByUser()
            FinishReason.ScreenBack -> if (viewModel.canGoBack) viewModel.back() else closeByUser()
            FinishReason.Retry -> viewModel.retry()
            is FinishReasonWithFlag -> if (reason.flag) closeByUser()
            else -> viewModel.next()
        }
    }

    /**
     * Any failure reported by a screen replaces the current screen with the model's error screen.
     */
    override fun onScreenError(error: Throwable, idDocSetType: String?) = viewModel.showError(error)

    /** The step's document is in (the bank card's payment source is sent): the flow goes on. */
    @Suppress("UNUSED_PARAMETER")
    internal fun handleDocumentType(type: DocumentType) = viewModel.next()

    override fun onScreenProgress(show: Boolean) {
        // Only toggles the spinner. render also sets it, so the next screen overrides what a
        // fragment asked for.
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The checks run in order and the first match wins. The photo capture screen may consume back
     * itself. A companion fragment whose onFinishCalled returns false keeps it. A fragment over
     * another closes, the document capture one through its CloseEvent and others by removal. The
     * support screen returns to the screen it covered. Otherwise the server's back runs, and
     * failing that the flow closes.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The screen in front takes back first; one shown over the step's screen then closes as its own close does.
        val front = supportFragmentManager.findFragmentById(R.id.sns_container) as? BaseFragmentCompanion
        // More than one fragment attached to the container means something sits over the step's
        // screen.
        val over = supportFragmentManager.fragments.count { it.id == R.id.sns_container } > 1
        when {
            (front as? PhotoCaptureFragment)?.onBack() == true -> Unit
            // Only an explicit false stops here. A true result, or null when the front is not a
            // companion fragment, falls through to the next check.
            front?.onFinishCalled(FinishReason.ScreenBack) == false -> Unit
            front is DocumentCaptureFragment && over -> front.handleEvent(CloseEvent)
            // commitNow removes it at once, so the screen below is in front before any further
            // back press.
            front != null && over -> supportFragmentManager.beginTransaction().remove(front).commitNow()
            viewModel.screen.value is SNSAppViewModel.Screen.Support -> viewModel.closeSupport()
            viewModel.canGoBack -> viewModel.back()
            else -> closeByUser()
        }
    }

    /** The applicant leaves: after the exit survey, when there is one. */
    private fun closeByUser() {
        // requestClose returns false when it switched to the exit survey instead. A later close
        // then passes, because the survey shows only once, and a close by the applicant is
        // reported as SuccessTermination.
        if (viewModel.requestClose()) close(SNSCompletionResult.SuccessTermination)
    }

    /** Closes the flow once and tells the SDK how. */
    fun close(result: SNSCompletionResult) {
        // Repeat calls do nothing once closed. finish runs before complete, so the activity is
        // already finishing when the SDK receives the result.
        if (closed) return
        closed = true
        finish()
        sdk.complete(result)
    }

    override fun onDestroy() {
        // Rendering stops first, so no screen update reaches views that are being torn down.
        uiScope?.cancel()
        // An identity check, because a newer instance may already have replaced current.
        if (current === this) current = null
        // The model outlives a rotation, so its scope is cancelled only on a real finish. The
        // isInitialized check covers an onCreate that returned early.
        if (::viewModel.isInitialized && !isChangingConfigurations) viewModel.clear()
        super.onDestroy()
    }

    /** The project's own screen for [screen]; null where the step screen below shows it. */
    private fun shellFragment(screen: SNSAppViewModel.Screen): Fragment? = when (screen) {
        is SNSAppViewModel.Screen.Restrictions -> RestrictionsFragment().apply {
            // The fragment reads its initial state from this key. The code and the blocked flag
            // come straight from the screen.
            arguments = Bundle().apply { putParcelable("arg_initial_state", RestrictionResponse(screen.code, screen.isBlocked)) }
        }
        is SNSAppViewModel.Screen.Step -> screen.type.takeIf { it.contains("E_KYC") }?.let { EkycPreviewFragment.newInstance(it) }
            ?: (viewModel.state?.step?.stepType as? Questionnaire)?.let { SNSQuestionnaireFragment.newInstance(it.questionnaireDefId) }
            ?: (viewModel.state?.step?.stepType as? ApplicantData)?.let { ApplicantDataOwner.newInstance() }
            ?: (viewModel.state?.step?.stepType as? ESign)?.let { ESignFragment().apply { arguments = Bundle().apply { putParcelable("ARG_DOCUMENT", Document(DocumentType(screen.type))) } } }
            ?: (viewModel.state?.step?.stepType as? ProofOfResidence)?.takeIf { it.captureMode?.lowercase() == "gps" }?.let {
                // The elvis chain takes the first branch that yields a fragment, so its order is
                // its priority. Here a GPS capture mode, compared case-insensitively, gets the
                // geolocation screen. The Document is built from the proof of residence's own type
                // string.
                GeoFragment().apply { arguments = Bundle().apply { putParcelable("ARGS_DOCUMENT", Document(DocumentType(it.type))) } }
            }
            // The proof of address of the old form (the oldPoa flag): its photo preview, whose pages the pickers take.
            ?: screen.step?.takeIf { it is IdDocumentStep && FeatureFlags.oldPoa.isEnabled() && (viewModel.state?.step?.stepType as? ProofOfResidence)?.captureMode?.lowercase() != "gps" }?.let {
                // Matches only when oldPoa is on, the step is an IdDocumentStep and the capture
                // mode is not GPS. Because it comes before the upload branch, the flag alone
                // decides between the preview and upload screens. Unlike its neighbours, it passes
                // the step's own document.
                ProofOfAddressPreviewFragment().apply { arguments = Bundle().apply { putParcelable("ARGS_DOCUMENT", it.document) } }
            }
            // A proof of address sent as document photos: the project's upload screen with its examples.
            ?: (viewModel.state?.step?.stepType as? ProofOfResidence)?.takeIf { it.captureMode?.lowercase() != "gps" }?.let {
                // Reached for any proof of residence that is not GPS, including a null capture
                // mode, since null differs from gps.
                ProofOfAddressUploadFragment().apply { arguments = Bundle().apply { putParcelable("ARGS_DOCUMENT", Document(DocumentType(it.type))) } }
            }
            ?: screen.type.takeIf { it.contains("LIVENESS") }?.let { SNSLiveness3dFaceFragment.newInstance(it) }
            ?: screen.type.takeIf { it.contains("SUMSUB_ID") }?.let { SumsubIdFragment.newInstance(it) }
            ?: screen.type.takeIf { it.contains("PAYMENT_METHOD") }?.let {
                // Step types are matched by substring here, so any type containing PAYMENT_METHOD
                // gets the selector.
                PaymentMethodSelectorFragment().apply { arguments = Bundle().apply { putParcelable("ARGS_DOCUMENT", Document(DocumentType(it))) } }
            }
            // The phone is entered on the project's screen; once saved, the step's screen goes on from the languages.
            ?: screen.type.takeIf { it.contains("VIDEO_IDENT") && it == videoIdentPhoneEntered }?.let { SNSVideoIdentFragment.newInstance() }
            ?: screen.type.takeIf { it.contains("VIDEO_IDENT") }?.let { type ->
                supportFragmentManager.setFragmentResultListener(VIDEO_IDENT_PHONE, this) { _, _ -> videoIdentPhoneEntered = type; uiScope?.launch { render(screen) } }
                // Video ident has two stages. This phone screen comes first, and its fragment
                // result under VIDEO_IDENT_PHONE records the type and renders the same screen
                // again. The branch above then matches and shows the video ident screen. The
                // listener is bound to this activity's lifecycle.
                EnterPhoneFragment.newInstance().apply { arguments = Bundle().apply { putString(BaseFragmentCompanion.ARG_REQUEST_KEY, VIDEO_IDENT_PHONE) } }
            }
            // A document step not yet sent (identity, selfie with the document, video selfie): its photos are taken on the project's capture screen.
            ?: screen.step?.takeIf { !screen.canGoForward && (it is FlowStep || it is VideoRequiredFlowStep || it is SelfieStep) }?.let {
                // Applies only while the server does not yet allow going forward. Video capture is
                // asked for when the selfie step's videoRequired equals the Enabled value. Once
                // canGoForward is true, these steps fall through to the later branches or to the
                // shell's continue screen.
                PhotoCaptureFragment.newInstance(screen.type, (viewModel.state?.step?.stepType as? Selfie)?.videoRequired == VideoRequiredType.Enabled.value)
            }
            ?: viewModel.state?.step?.stepType?.takeIf { FeatureFlags.verification2.isEnabled() && (it is EmailVerification || it is PhoneVerification) }?.let {
                // With verification2 on, email and phone steps use the step host, with the type
                // passed as a Serializable under VerificationType. Otherwise the presenter below
                // is used. Anything still unmatched gives null, and the shell draws a generic step
                // screen.
                VerificationStepHostFragment().apply { arguments = Bundle().apply { putSerializable("VerificationType", if (it is EmailVerification) ValidationIdentifierType.EMAIL else ValidationIdentifierType.PHONE) } }
            }
            ?: when (viewModel.state?.step?.stepType) {
                is EmailVerification -> VerificationPresenter.newInstance(ValidationIdentifierType.EMAIL)
                is PhoneVerification -> VerificationPresenter.newInstance(ValidationIdentifierType.PHONE)
                else -> null
            }
        is SNSAppViewModel.Screen.Intro -> if (screen.agreements == null) IntroFragment.newInstance(IntroFragment.STEP_WELCOME, IntroFragment.SCENE_INTRO, null, null) else null
        is SNSAppViewModel.Screen.Support -> SupportFragment()
        is SNSAppViewModel.Screen.Consent -> ConsentFragment()
        is SNSAppViewModel.Screen.Status -> SNSApplicantStatusFragment.newInstance(screen.state.name)
        is SNSAppViewModel.Screen.ExitSurvey -> ExitSurveyFragment()
        is SNSAppViewModel.Screen.Error -> ErrorViewModel.newInstance((if (screen.server) ::ServerError else ::ErrorResult)(Exception(screen.message)), null)
        else -> null
    }

    /**
     * Always empties the container first. It then either adds the new fragment and hides the
     * shell, or fills the shell for the screen. Each emission builds a fresh fragment, so a
     * screen's fragment state does not survive being rendered again.
     */
    private fun render(screen: SNSAppViewModel.Screen) {
        // Loading is the only screen that shows the spinner, so a new screen clears any spinner a
        // fragment turned on.
        progress.visibility = if (screen is SNSAppViewModel.Screen.Loading) View.VISIBLE else View.GONE
        val fragment = shellFragment(screen)
        supportFragmentManager.findFragmentById(R.id.sns_container)?.let {
            // commitNow finishes the removal before the shell views are toggled and before the new
            // fragment goes in.
            supportFragmentManager.beginTransaction().remove(it).commitNow()
        }
        for (view in listOf(titleView, subtitle, options, primary, secondary)) {
            // The title, subtitle, options and both buttons show only when no fragment does.
            view.visibility = if (fragment == null) View.VISIBLE else View.GONE
        }
        if (fragment != null) {
            // The support button stays hidden under any fragment.
            support.visibility = View.GONE
            supportFragmentManager.beginTransaction().replace(R.id.sns_container, fragment).commitNow()
            return
        }
        // Reset for every shell render: the primary button is shown and enabled, the secondary is
        // hidden, and the options are cleared. This keeps the last shell screen's state from
        // carrying over.
        primary.visibility = View.VISIBLE
        secondary.visibility = View.GONE
        primary.isEnabled = true
        options.removeAllViews()
        // Shown only when the SDK has support items and the support screen itself is not showing.
        support.visibility = if (sdk.supportItems.isEmpty() || screen is SNSAppViewModel.Screen.Support) View.GONE else View.VISIBLE
        // Only Loading, Intro with agreements, and Step screens that got no fragment reach this
        // point. Every other screen always gets a fragment above, so its branch here does nothing.
        when (screen) {
            SNSAppViewModel.Screen.Loading -> {
                show(R.string.sns_loading, null)
                primary.visibility = View.GONE
            }
            is SNSAppViewModel.Screen.Intro -> {
                // Each agreement shows its text, or its title when the text is null, or nothing
                // when both are null, one per line.
                show(R.string.sns_intro_title, screen.agreements?.joinToString("\n") { it.text ?: it.title.orEmpty() })
                // The label depends on whether there are agreements. Either way the click calls
                // next.
                primary.setText(if (screen.agreements == null) R.string.sns_action_start else R.string.sns_action_agree)
                primary.setOnClickListener { viewModel.next() }
            }
            is SNSAppViewModel.Screen.Consent -> Unit
            is SNSAppViewModel.Screen.Step -> {
                show(R.string.sns_step_title, screen.type)
                primary.setText(R.string.sns_action_continue)
                // Continue works when the server allows going forward or skipping. For example,
                // canGoForward false with canSkip true still enables it.
                primary.isEnabled = screen.canGoForward || screen.canSkip
                primary.setOnClickListener { viewModel.next() }
            }
            is SNSAppViewModel.Screen.Status -> Unit
            is SNSAppViewModel.Screen.Restrictions -> Unit
            is SNSAppViewModel.Screen.ExitSurvey -> Unit
            is SNSAppViewModel.Screen.Support -> Unit
            is SNSAppViewModel.Screen.Error -> Unit
        }
    }

    /**
     * The document step's photos are in ([uploaded]): the flow goes on, reading the document's chip
     * first when the server asks for it.
     */
    internal fun onDocumentsUploaded(idDocSetType: String, uploaded: List<ResourceResponse>) {
        // chipToRead suspends, so it runs in uiScope, and its result (chip arguments or null) goes
        // to the overload below. Nothing runs when onCreate returned before uiScope existed.
        uiScope?.launch { onDocumentsUploaded(SNSMRTDReadFragment.chipToRead(viewModel.locator, idDocSetType, uploaded)) }
    }

    /** The document step's photos are in: the chip of [chip] is read first where given, else the flow goes on. */
    internal fun onDocumentsUploaded(chip: DocumentArgs?) {
        // With chip arguments, the MRTD reader replaces the container's screen and the flow does
        // not advance here. With null, the flow moves to the next step at once.
        chip?.let { supportFragmentManager.beginTransaction().replace(R.id.sns_container, SNSMRTDReadFragment.newInstance(it)).commitNow() }
            ?: viewModel.next()
    }

    /** The proof of address's pages are uploaded: the flow goes on. */
    internal fun onDocumentUploaded(type: DocumentType) = viewModel.next()

    /** A link on the SDK's screens opens in the device's browser. */
    override fun openUrl(url: String, external: Boolean) {
        // Every link is opened with an ACTION_VIEW intent from this activity. If no app handles
        // it, the ActivityNotFoundException below is caught.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // No browser on the device: the link does nothing.
        }
    }

    /**
     * A null text becomes an empty string, so the last screen's subtitle never remains.
     */
    private fun show(titleRes: Int, text: String?) {
        titleView.setText(titleRes)
        subtitle.text = text.orEmpty()
    }
}
