/*
 * Renders the chip-reading states of SNSMRTDReadViewModel and feeds user actions and NFC tags back
 * as intents. Each render turns NFC reader mode on only in Listening and sets texts and up to two
 * buttons. Some states immediately push the next intent: Initial becomes CheckNfc, and CheckNfc
 * becomes StartListening or NfcDisabled. Pause and resume switch reader mode with the activity,
 * since it works only in the foreground. The companion builds the screen's arguments, and
 * chipToRead decides whether a chip read follows an upload.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.content.ActivityNotFoundException
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.BasicPassport
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.KinegramPassport
import com.ixrevan.sns.internal.features.data.model.common.findDocSetItem
import com.ixrevan.sns.internal.features.data.model.common.remote.ResourceResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.ReviewInfo
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorResolver
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdNfcChecker
import com.ixrevan.sns.internal.features.domain.preview.PreviewRepository
import com.ixrevan.sns.nfc.BasicMrtdReader
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.SNSMRTDReadViewModel.Intent as ReadIntent
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.SNSMRTDReadViewModel.State

/**
 * The chip reading screen: it checks the phone's NFC, listens for the document held to the phone in
 * reader mode, shows the reading's progress and its end, and closes a few seconds after the chip is read.
 */
internal class SNSMRTDReadFragment : BaseFragmentCompanion(), NfcAdapter.ReaderCallback {

    /**
     * Needs arguments from newInstance; a missing or other-typed value throws on first use.
     */
    private val document: DocumentArgs by lazy { requireArguments().getSerializable(ARGS_MRTD_DOCUMENT) as DocumentArgs }

    override val idDocSetType: String get() = document.docType

    override val viewModel: SNSMRTDReadViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val locator = serviceLocator
                // The when has no else branch, so BasicPassport and KinegramPassport are the only
                // DocumentArgs kinds. The first gives mrtdSeed and mrzKey, the second its
                // sessionId and no key.
                val reader = when (val args = document) {
                    is BasicPassport -> BasicMrtdReader(locator.okHttpClient, locator.coreDomainSettings.baseUrl, args.mrtdSeed, args.mrzKey)
                    is KinegramPassport -> BasicMrtdReader(locator.okHttpClient, locator.coreDomainSettings.baseUrl, args.sessionId, null)
                }
                // A new empty SavedStateHandle is passed, so nothing saved reaches the model
                // through it.
                return SNSMRTDReadViewModel(SavedStateHandle(), document, reader, PreviewRepository(locator), locator.commonRepository, locator.dynamicRepository) as T
            }
        }
    }

    /** The chip's tips: where to hold the document, shown once the screen first waits for it. */
    private val tips = MrtdInstructionBottomSheet(this) { MrtdTipsParams(0, document.docType) }
    /**
     * A fragment field, so the tips show once per fragment instance rather than on every return to
     * Listening.
     */
    private var tipsShown = false

    /**
     * Looked up on each use. It is null on a phone without NFC, which makes listen do nothing and
     * CheckNfc answer NfcDisabled.
     */
    private val nfcAdapter: NfcAdapter? get() = NfcAdapter.getDefaultAdapter(requireContext())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_fragment_mrtd_read, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collected in the view's lifecycle scope, so render, which requires the view, only runs
        // while one exists; null states are skipped.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.viewState.filterNotNull().collect { render(it as State) } }
    }

    override fun onPause() {
        // Reader mode belongs to the resumed activity, so it is dropped before pausing.
        listen(false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Back from the NFC settings: NFC is checked again.
        if (viewModel.viewState.value is State.NfcDisabled) viewModel.intent(ReadIntent.CheckNfc)
        // Only a listening model gets reader mode back here; otherwise render turns it on when
        // Listening arrives.
        if (viewModel.viewState.value is State.Listening) listen(true)
    }

    /** The document held to the phone: its chip is read. */
    override fun onTagDiscovered(tag: Tag) {
        // A tag without IsoDep can't be read this way and is ignored.
        val isoDep = IsoDep.get(tag) ?: return
        // The callback runs off the main thread, so the intent is posted to the view; with no view
        // the tag is lost.
        view?.post { viewModel.intent(ReadIntent.StartReading(isoDep)) }
    }

    private fun listen(on: Boolean) {
        val adapter = nfcAdapter ?: return
        val activity = activity ?: return
        if (on) {
            // Polls only NFC-A and NFC-B and skips the NDEF check, so the tag is handed over
            // without that extra probe.
            adapter.enableReaderMode(activity, this, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null)
        } else {
            adapter.disableReaderMode(activity)
        }
    }

    private fun render(state: State) {
        val view = requireView()
        val progress = view.requireViewById<ProgressBar>(R.id.sns_mrtd_progress)
        progress.visibility = if (state is State.Reading) View.VISIBLE else View.GONE
        // Every state sets reader mode, so it is on in Listening and off in all others, Reading
        // included.
        listen(state is State.Listening)
        when (state) {
            // Initial and CheckNfc draw nothing; they only move the model on.
            State.Initial -> viewModel.intent(ReadIntent.CheckNfc)
            // A missing adapter counts as disabled.
            State.CheckNfc -> viewModel.intent(if (nfcAdapter?.isEnabled == true) ReadIntent.StartListening else ReadIntent.NfcDisabled)
            is State.NfcDisabled -> show(state.title, state.message, null, state.action to ::openNfcSettings, state.dismiss to { viewModel.intent(ReadIntent.UserSkipped) })
            is State.Listening -> {
                show(state.title, state.subtitle, state.hint, null, state.secondaryButton to { viewModel.intent(ReadIntent.UserSkipped) })
                if (!tipsShown) {
                    tipsShown = true
                    tips.show()
                }
            }
            is State.Reading -> {
                // Its secondary button sends StartListening, taking the model back to waiting for
                // a document.
                show(state.title, state.subtitle, state.hint, null, state.secondaryButton to { viewModel.intent(ReadIntent.StartListening) })
                progress.progress = state.progress
            }
            is State.Complete -> {
                show(state.message, null, null, null, null)
                // Posted on the view with a delay; isAdded stops a fragment already removed from
                // finishing the model.
                view.postDelayed({ if (isAdded) viewModel.finish() }, FINISH_DELAY_MS)
            }
            is State.Error -> show(state.message, null, null, state.primaryButton to { viewModel.intent(ReadIntent.StartListening) },
                state.secondaryButton.takeIf { state.showSkipButton } to { viewModel.intent(ReadIntent.UserSkipped) })
            is State.ShowConfirmationDialog -> show(state.message, null, null, state.positiveButton to { viewModel.intent(ReadIntent.ExitConfirmed) },
                state.negativeButton to { viewModel.intent(ReadIntent.StartListening) })
        }
    }

    /**
     * Each button is a label with a click action; a null pair or a null label hides the button.
     */
    private fun show(title: CharSequence?, subtitle: CharSequence?, hint: CharSequence?, primary: Pair<CharSequence?, () -> Unit>?, secondary: Pair<CharSequence?, () -> Unit>?) {
        val view = requireView()
        // Null text is set as empty, so text from the previous state never lingers.
        view.requireViewById<TextView>(R.id.sns_mrtd_title).text = title ?: ""
        view.requireViewById<TextView>(R.id.sns_mrtd_subtitle).text = subtitle ?: ""
        view.requireViewById<TextView>(R.id.sns_mrtd_hint).text = hint ?: ""
        for ((id, button) in listOf(R.id.sns_mrtd_primary to primary, R.id.sns_mrtd_secondary to secondary)) {
            val widget = view.requireViewById<Button>(id)
            widget.visibility = if (button?.first == null) View.GONE else View.VISIBLE
            widget.text = button?.first
            // The listener is set even on a hidden button; with a null pair a click does nothing.
            widget.setOnClickListener { button?.second?.invoke() }
        }
    }

    private fun openNfcSettings() {
        try {
            startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        } catch (e: ActivityNotFoundException) {
            // With no NFC settings screen on the phone, the read is skipped just as the skip
            // button would skip it.
            viewModel.intent(ReadIntent.UserSkipped)
        }
    }

    companion object {
        const val ARGS_MRTD_DOCUMENT = "ARGS_MRTD_DOCUMENT"
        /**
         * How long the complete message stays before the model finishes.
         */
        private const val FINISH_DELAY_MS = 3_000L

        fun newInstance(document: DocumentArgs) = SNSMRTDReadFragment().apply {
            arguments = Bundle().apply { putSerializable(ARGS_MRTD_DOCUMENT, document) }
        }

        /**
         * The chip to read after the photos of [idDocSetType] are [uploaded]: the server asks for it in
         * its answer to an upload, and the step's NFC mode on the applicant says whether it may be read.
         * None when the step requires the chip but this phone can't read it (the server is told why).
         */
        suspend fun chipToRead(locator: CameraUseCases, idDocSetType: String, uploaded: List<ResourceResponse>): DocumentArgs? {
            // Built from the type alone, which is all the applicant lookup and the checks below
            // use.
            val document = Document(DocumentType(idDocSetType))
            // No applicant, or no matching document set item, means no chip read.
            val applicant = locator.dynamicRepository.getApplicant(false).getValueOrLast() as Applicant? ?: return null
            val docDef = applicant.findDocSetItem(document.type) ?: return null
            // Any error from the resolver means the chip is not read.
            if (MrtdErrorResolver(locator).resolveMrtdError(document, applicant.id.orEmpty()) != null) return null
            // Each uploaded resource becomes a review entry carrying its id, type, country and
            // chip session.
            val reviewed = uploaded.map { ReviewInfo(it.id, it.idDocType, it.country, mrtdSession = it.mrtdSession) }
            // A failed check also gives null.
            return MrtdNfcChecker(locator).checkNfcRequirements(document, docDef, ArrayList(reviewed)).getOrNull()
        }
    }
}
