/*
 * Runs the eKYC step's screen by redrawing one layout from each state the model emits. The states
 * are the form, the code entry, the source's login page and the failed-check screen. handleState
 * clears and rebuilds the fields container for each state and rebinds the two buttons to model
 * calls: select, submitForm, sendCode, resendCode and tryAgain. The form stores the OAuth source's
 * instructions, and the later OAuth state uses them to show a sheet before the browser opens.
 * handleEvent mounts the eID child screen into R.id.sns_eid. That screen's result comes back
 * through a fragment result listener keyed by EID_REQUEST, and a result other than OK sends the
 * model back to the form.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.EidMainFragment
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.launch

/**
 * The eKYC step's screen: the form (country, source, the source's fields), then the confirmation
 * the source asks for (a code, or its login page while the model polls), or the failed check.
 */
internal class EkycPreviewFragment : BaseFragment2<EkycViewItem, EkycPreviewViewModel>() {

    override val layoutId: Int get() = R.layout.sns_fragment_ekyc

    /**
     * Falls back to "TYPE_UNKNOWN" when the arguments carry no type, so the model always gets a
     * non-null idDocSetType.
     */
    override val idDocSetType: String get() = requireArguments().getString(ARGS_ID_DOC_SET_TYPE) ?: "TYPE_UNKNOWN"

    override val viewModel: EkycPreviewViewModel by viewModels {
        EkycViewModelFactory(idDocSetType, this, serviceLocator, arguments, false)
    }

    /** The OAuth source's instructions from the form, shown in a sheet once the source's page is to open. */
    private var oauthInstructions: InstructionTexts? = null
    /**
     * The URL the sheet was last shown for. It lets each new OAuth URL show the sheet once, and
     * the sheet's action opens this URL.
     */
    private var oauthUrl: String? = null

    /**
     * Both lambdas read the fields when the sheet calls them, not when the sheet is built, so the
     * sheet always sees the latest instructions and URL.
     */
    private val instructions = EkycInstructionsBottomSheet(
        this,
        { oauthInstructions?.let { EkycOauthInstructions(it.title, it.text, it.action) } },
        { oauthUrl?.let { open(it) } },
    )

    /**
     * These getters look the view up on every access through requireView, so they throw if used
     * before the view exists or after it is destroyed.
     */
    private val title get() = requireView().requireViewById<TextView>(R.id.sns_ekyc_title)
    private val subtitle get() = requireView().requireViewById<TextView>(R.id.sns_ekyc_subtitle)
    private val error get() = requireView().requireViewById<TextView>(R.id.sns_ekyc_error)
    private val fields get() = requireView().requireViewById<LinearLayout>(R.id.sns_ekyc_fields)
    private val primary get() = requireView().requireViewById<Button>(R.id.sns_ekyc_primary)
    private val secondary get() = requireView().requireViewById<Button>(R.id.sns_ekyc_secondary)

    /**
     * Called for every state emission, including repeated ones such as a countdown change on the
     * code screen. Each call resets the shared widgets before the branch fills them in.
     */
    override fun handleState(state: EkycViewItem, savedInstanceState: Bundle?) {
        // The code field survives a redraw of the code screen. A change in secondsRemaining would
        // otherwise rebuild the EditText and lose what the applicant typed. Every other state
        // starts from an empty container.
        if (state !is OtpConfirm || fields.findViewWithTag<EditText>("code") == null) fields.removeAllViews()
        secondary.visibility = View.GONE
        secondary.isEnabled = true
        error.text = ""
        when (state) {
            is AppData -> showForm(state)
            is OtpConfirm -> {
                show(state.title, state.subtitle)
                error.text = state.error ?: ""
                // Reuses the field kept by the step above. A new one is made only on the first
                // code screen.
                val code = fields.findViewWithTag<EditText>("code") ?: field("code", getString(R.string.sns_ekyc_code))
                primary.setText(R.string.sns_action_send)
                primary.setOnClickListener { viewModel.sendCode(code.text.toString()) }
                secondary.visibility = View.VISIBLE
                val resend = state.buttonResendCode ?: getString(R.string.sns_ekyc_resend)
                // Worked example: a resend label "Resend" with 42 seconds left shows "Resend (42)"
                // and stays disabled. At 0 it shows "Resend" and is enabled.
                secondary.text = if (state.secondsRemaining > 0) "$resend (${state.secondsRemaining})" else resend
                secondary.isEnabled = state.secondsRemaining <= 0
                secondary.setOnClickListener { viewModel.resendCode() }
            }
            is OAuth -> {
                show(state.title, null)
                // The sheet shows only when the form chose an OAuth source with instructions and
                // this URL differs from the last one shown. A repeated OAuth state with the same
                // URL does not reopen it.
                if (oauthInstructions != null && oauthUrl != state.url) {
                    oauthUrl = state.url
                    instructions.show()
                }
                primary.setText(R.string.sns_ekyc_open_source)
                // Opens the browser directly, without the sheet, so the applicant can return to
                // the source's page at any time.
                primary.setOnClickListener { state.url?.let { open(it) } }
            }
            is EkycStepContent -> {
                show(state.title, state.body)
                primary.text = state.buttonText ?: getString(R.string.sns_ekyc_try_again)
                // The model's default state is EkycStepContent with all fields null. That blank
                // screen therefore has no try-again button, and only a real failure screen with a
                // title shows it.
                primary.visibility = if (state.title == null) View.GONE else View.VISIBLE
                primary.setOnClickListener { viewModel.tryAgain() }
            }
        }
    }

    /**
     * Picks one of three form stages from what is already chosen: no country yet, a country with
     * several sources, or a chosen source with its fields.
     */
    private fun showForm(state: AppData) {
        oauthInstructions = state.oauthInstructions
        show(state.title, state.subtitle)
        primary.visibility = View.VISIBLE
        primary.text = state.buttonContinue ?: getString(R.string.sns_action_continue)
        when {
            state.currentCountry == null -> {
                val country = field("country", getString(R.string.sns_ekyc_country))
                // Blank input becomes null. The model then builds a form with no country, so this
                // stage simply shows again.
                primary.setOnClickListener { viewModel.select(country.text.toString().trim().ifEmpty { null }, null) }
            }
            state.currentSourceId == null -> {
                primary.visibility = View.GONE
                // In this stage formItems holds source ids. The model puts ids there only while no
                // source is chosen.
                for (source in state.formItems.filterIsInstance<String>()) {
                    fields.addView(Button(requireContext()).apply {
                        text = source
                        // The button shows the raw source id until the localized name arrives, if
                        // there is one. The coroutine is tied to the view lifecycle, so it stops
                        // when the view goes.
                        viewLifecycleOwner.lifecycleScope.launch { viewModel.getString("sns_ekyc_source_$source")?.let { text = it } }
                        tag = "source:$source"
                        setOnClickListener { viewModel.select(state.currentCountry, source) }
                    })
                }
            }
            else -> {
                // Each field's tag and hint are the source's field name. submitForm gets a map
                // from these names to the trimmed input.
                val inputs = state.formItems.filterIsInstance<String>().map { it to field(it, it) }
                primary.setOnClickListener {
                    viewModel.submitForm(inputs.associate { (name, input) -> name to input.text.toString().trim() })
                }
            }
        }
    }

    /**
     * ErrorEvent writes to the same error line that handleState clears, so an error stays until
     * the next state emission.
     */
    override fun handleEvent(event: BaseEvent) {
        when (event) {
            is ErrorEvent -> error.text = event.errorText ?: ""
            is EidConfirmationEvent -> {
                AppLogger.i("EKyc", "eID confirmation asked: $event")
                // The card is read on the eID screen; the model polls for the check's answer meanwhile.
                childFragmentManager.setFragmentResultListener(EID_REQUEST, viewLifecycleOwner) { _, result ->
                    if (result.getInt(KEY_RESULT) != RESULT_OK) viewModel.tryAgain()
                }
                // The listener above is registered before the commit, so a result sent right away
                // is not missed. commitNow mounts the eID screen synchronously.
                val eid = EidMainFragment.newInstance(event.mobileToken, event.url, event.certificatePem, event.confirmationId, EID_REQUEST)
                childFragmentManager.beginTransaction().replace(R.id.sns_ekyc_eid, eid).commitNow()
            }
            else -> super.handleEvent(event)
        }
    }

    private fun show(titleText: CharSequence?, text: CharSequence?) {
        title.text = titleText ?: ""
        subtitle.text = text ?: ""
    }

    /**
     * Adds the new EditText to the fields container as a side effect. Callers only keep the
     * returned reference to read its text later.
     */
    private fun field(name: String, hintText: CharSequence): EditText =
        EditText(requireContext()).apply {
            tag = name
            hint = hintText
        }.also { fields.addView(it) }

    /** The source's page opens in the browser; the model polls the source meanwhile. */
    private fun open(url: String) {
        // Handed to whatever activity can view the URL, usually a browser.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // With no app to open it, the URL is shown in the error line so the applicant can
            // still reach the page.
            error.text = url
        }
    }

    companion object {
        const val ARGS_ID_DOC_SET_TYPE = "args_id_doc_set_type"
        /**
         * Result key shared with the eID child screen through its newInstance.
         */
        private const val EID_REQUEST = "ekyc_eid"

        fun newInstance(idDocSetType: String) = EkycPreviewFragment().apply {
            arguments = Bundle().apply { putString(ARGS_ID_DOC_SET_TYPE, idDocSetType) }
        }
    }
}
