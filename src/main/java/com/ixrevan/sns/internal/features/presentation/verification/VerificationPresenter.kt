/*
 * The fragment reads its identifier type and auto-send flag from the arguments that newInstance
 * sets, and builds its view model from them through a factory. onViewCreated wires the email
 * field, phone field and resend button to the view model, then renders every non-null view state
 * collected while the view lives. The state's class picks which of the email block, phone block or
 * code controls is visible, and its fields fill the texts. The phone kit is built from the first
 * phone state that carries countries, is kept across renders and is dropped with the view. The
 * companion's static helpers pass email and phone text to the view model.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.core.widget.PhoneKit
import com.ixrevan.sns.core.widget.SNSFlaggedInputLayout
import com.ixrevan.sns.core.widget.autocompletePhone.getPhoneKit
import com.ixrevan.sns.core.widget.pincode.SNSPinView
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The first generation email or phone verification screen: the email or phone entry, then the code
 * entry with its resend countdown, as [SNSVerificationStepViewModel] says.
 */
internal class VerificationPresenter : BaseFragmentCompanion() {

    /**
     * Read from the arguments on every access; the !! throws when the bundle has no ARG_TYPE
     * entry, as happens for an instance not made by newInstance.
     */
    private val identifierType: ValidationIdentifierType
        get() = requireArguments().getParcelable(ARG_TYPE)!!

    /**
     * Only EMAIL maps to the email set type; every other identifier type gives
     * "PHONE_VERIFICATION".
     */
    override val idDocSetType: String
        get() = if (identifierType == ValidationIdentifierType.EMAIL) "EMAIL_VERIFICATION" else "PHONE_VERIFICATION"

    override val screen: Screen get() = Screen.ConfirmationContactScreen

    /**
     * The factory runs on the first access of the value, not when the fragment is constructed, so
     * it reads the arguments and serviceLocator at that point; getBoolean yields false when
     * ARG_AUTO_SEND is absent.
     */
    @JvmField
    val viewModelLazy: Lazy<SNSVerificationStepViewModel> = viewModels {
        VerificationViewModelFactory(this, identifierType, requireArguments().getBoolean(ARG_AUTO_SEND), serviceLocator, arguments)
    }

    /**
     * This is the same Lazy instance as viewModelLazy, so both fields give one view model.
     */
    @JvmField
    val repositoryLazy: Lazy<SNSVerificationStepViewModel> = viewModelLazy

    override val viewModel: SNSVerificationStepViewModel get() = viewModelLazy.value

    /**
     * Kept here so render builds the kit only while this is null.
     */
    private var phoneKit: PhoneKit? = null

    /**
     * Null whenever the fragment has no view.
     */
    val pinView: SNSPinView? get() = view?.findViewById<SNSPinView>(R.id.sns_pin_code)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_fragment_verification, container, false)

    /**
     * Listeners are attached to each newly created view, and the collection is bound to the view's
     * lifecycle, so it stops with the view and starts again with a new one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = view.requireViewById<EditText>(R.id.sns_email_id)
        email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change passes the current text, or null when the sequence is null.
                StringActionLambda(this@VerificationPresenter, 0).invoke(s?.toString())
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })
        view.requireViewById<EditText>(R.id.sns_phone_id).addTextChangedListener(PhoneInputWatcher(this))
        // Every click asks for a new code; render enables this button only when no timer is
        // running.
        view.requireViewById<View>(R.id.sns_resend_verification_code).setOnClickListener { viewModel.resendCode() }
        viewLifecycleOwner.lifecycleScope.launch {
            // Null states are skipped, so render only ever sees one of the state objects.
            viewModel.viewState.filterNotNull().collect { render(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing this lets the next view build a kit against its own phone layout on its first
        // phone state.
        phoneKit = null
    }

    /**
     * A state of any other class hides the email, phone, pin and resend views and shows the
     * primary button, and the when below changes nothing else.
     */
    private fun render(state: Any) {
        // Returns when the view is already gone.
        val view = view ?: return
        val title = view.requireViewById<TextView>(R.id.sns_title)
        val subtitle = view.requireViewById<TextView>(R.id.sns_subtitle)
        val error = view.requireViewById<TextView>(R.id.sns_pin_error)
        val primary = view.requireViewById<TextView>(R.id.sns_primary_button)
        val pin = view.requireViewById<SNSPinView>(R.id.sns_pin_code)
        val resend = view.requireViewById<TextView>(R.id.sns_resend_verification_code)
        // For a VerifyPhoneState the phone block and primary button show while the email block,
        // pin and resend are hidden; a VerifyCodeState shows only the pin and resend.
        val code = state is VerifyCodeState
        view.requireViewById<View>(R.id.sns_email).visibility = if (state is VerifyEmailState) View.VISIBLE else View.GONE
        view.requireViewById<View>(R.id.sns_phone).visibility = if (state is VerifyPhoneState) View.VISIBLE else View.GONE
        pin.visibility = if (code) View.VISIBLE else View.GONE
        resend.visibility = if (code) View.VISIBLE else View.GONE
        primary.visibility = if (code) View.GONE else View.VISIBLE
        when (state) {
            is VerifyEmailState -> {
                title.text = state.title
                subtitle.text = state.subtitle
                error.text = state.error
                primary.text = state.primaryButton.text
                primary.isEnabled = state.buttonEnabled
                // The listener is replaced on every render, so the click always reaches the
                // current view model.
                primary.setOnClickListener { viewModel.sendCode() }
            }
            is VerifyPhoneState -> {
                title.text = state.title
                subtitle.text = state.subtitle
                error.text = state.error
                primary.text = state.primaryButton.text
                primary.isEnabled = state.buttonEnabled
                primary.setOnClickListener { viewModel.sendCode() }
                val countries = state.countries
                // The phone input's kit is made once the countries and their masks are in.
                if (phoneKit == null && countries != null) {
                    // The state's current value is the kit's starting text; later phone states do
                    // not rebuild it, so country lists arriving after the first are not passed to
                    // it.
                    phoneKit = getPhoneKit(view.requireViewById<SNSFlaggedInputLayout>(R.id.sns_phone), countries.countries,
                        countries.currentCountry, PhoneValidationListener(this), state.value, countries.map)
                }
            }
            is VerifyCodeState -> {
                title.text = state.title
                subtitle.text = state.subtitle
                // When the length is null the pin keeps its earlier item count.
                state.verificationCodeLength?.let { pin.itemCount = it }
                // Replaced on each render so completion is handled with the latest code state.
                pin.onTextCompleteListener = VerificationPinListener(this, state)
                // A shown error goes with the first change of the code; its watcher is added once, when the error shows.
                if (state.error != null && !pin.isError) pin.addTextChangedListener(PinViewOnceWatcher(pin, this))
                // Set after the check above, so that check sees the error flag left by the
                // previous render.
                pin.setError(state.error != null)
                error.text = state.error
                // While the countdown runs, its text is shown and the button is disabled; for
                // example, a non-null timer shows the timer text, and a null timer shows the
                // resend label and enables the button.
                resend.text = state.timer ?: state.resendButton
                resend.isEnabled = state.timer == null
            }
        }
    }

    companion object {
        private const val ARG_TYPE = "arg_identifier_type"
        private const val ARG_AUTO_SEND = "arg_auto_send"

        /**
         * autoSend defaults to false; the type is stored as a Parcelable and read back by
         * identifierType.
         */
        fun newInstance(type: ValidationIdentifierType, autoSend: Boolean = false) = VerificationPresenter().apply {
            arguments = bundleOf(ARG_TYPE to type, ARG_AUTO_SEND to autoSend)
        }

        /**
         * Touching viewModel here creates it if it was not yet created.
         */
        @JvmStatic
        fun onEmailChanged(presenter: VerificationPresenter, email: String?) = presenter.viewModel.onEmailChanged(email)

        @JvmStatic
        fun onPhoneChanged(presenter: VerificationPresenter, phone: String?) {
            // Writes the view model's phoneInput directly instead of calling a view-model method.
            presenter.viewModel.phoneInput.value = phone
        }
    }
}
