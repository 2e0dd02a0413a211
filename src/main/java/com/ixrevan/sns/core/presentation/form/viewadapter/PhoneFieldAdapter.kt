/*
 * Adapts a phone field. During binding it derives companion country-code and phone-mask models
 * from the phone model, builds a PhoneKit for the model's country list, and installs formatting,
 * validation and text-change handlers on the widget. On each text change it reports the current
 * country code, mask pattern and field value to the listener as hint changes against those models.
 * After the shared binding, it prefills an empty field from the model when nothing is stored.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import com.ixrevan.sns.core.presentation.form.FieldActionListener
import com.ixrevan.sns.core.presentation.form.FieldValueResolver
import com.ixrevan.sns.core.presentation.form.FieldViewValues
import com.ixrevan.sns.core.presentation.form.model.buildCountryCodeField
import com.ixrevan.sns.core.presentation.form.model.buildCountryPhoneCodeField
import com.ixrevan.sns.core.presentation.form.viewutils.PhoneUtils
import com.ixrevan.sns.core.widget.PhoneKit
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView
import com.ixrevan.sns.core.widget.autocompletePhone.getPhoneKit
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.CountryFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.PhoneFieldModel
import com.ixrevan.sns.internal.features.data.model.common.remote.PhoneMask
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import com.ixrevan.sns.internal.log.AppLogger

internal class PhoneFieldAdapter(
    fieldView: SNSApplicantDataPhoneFieldView,
    private val formCallback: FieldActionListener?,
    valueProvider: FieldValueResolver
) : BaseFormFieldAdapter(fieldView, formCallback, valueProvider) {

    /**
     * Rebuilt on every bind and read later by the text-change handler, so events refer to the
     * models of the most recent bind.
     */
    private var countryModel: CountryFieldModel? = null
    private var maskModel: CountryFieldModel? = null

    private fun bindPhoneField(view: SNSApplicantDataPhoneFieldView, model: PhoneFieldModel) {
        countryModel = buildCountryCodeField(model)
        maskModel = buildCountryPhoneCodeField(model)
        with(view) {
            val items = model.countries.map { (key, value) ->
                CountryItem(key, value)
            }
            // With no countries, no kit or handlers are installed, but the companion models above
            // have already been refreshed.
            if (items.isEmpty()) return@with
            this.clear()

            val kit = getPhoneKit(phoneInputLayout, model.countries, model.phoneCode)
            phoneNumberPurifier = { formatWithMask(kit, it) }
            if (!model.isValidationDisabled) {
                // When validation is disabled, no validator is assigned here.
                phoneNumberValidator = { isPhoneValid(kit) }
            }
            textChangedCallback = {
                onPhoneTextChanged(kit, phoneModel = model, view = this, s = it)
            }
        }
    }

    private fun onPhoneTextChanged(
        kit: PhoneKit,
        phoneModel: PhoneFieldModel,
        view: SNSApplicantDataPhoneFieldView,
        s: String
    ) {
        AppLogger.v("SNSApplicantDataPhoneFieldView", "textChangedCallback: $s")
        // Country and mask hints are sent only when the kit currently has them; the phone value
        // itself is reported on every change.
        kit.country?.run {
            formCallback?.onFieldHintChanged(countryModel, code)
        }
        kit.mask?.run {
            formCallback?.onFieldHintChanged(maskModel, pattern)
        }
        formCallback?.onFieldHintChanged(phoneModel, FieldViewValues.getFieldValue(view, phoneModel))
    }

    override fun applyInputMask(view: SNSApplicantDataBaseFieldView, model: BaseFieldModel) {
        val phoneFieldModel = model as PhoneFieldModel
        with(view as SNSApplicantDataPhoneFieldView) {
            // Prefill happens only when countries exist, nothing is stored and the text bound by
            // bindField is blank, so existing input is not overwritten.
            if (phoneFieldModel.countries.isNotEmpty() &&
                valueProvider.getDisplayValue(phoneFieldModel) == null &&
                value.isBlank()
            ) {
                PhoneUtils.getPhoneFromModel(phoneFieldModel)?.let {
                    updateValueSilently(it)
                }
            }
        }
    }

    override fun bindTypedField(view: SNSApplicantDataBaseFieldView, model: BaseFieldModel, position: Int) =
        bindPhoneField(view as SNSApplicantDataPhoneFieldView, model as PhoneFieldModel)

    companion object {

        // Example: with no mask, any input formats to ""; otherwise PhoneMask formats the input
        // with the mask's pattern.
        private fun formatWithMask(kit: PhoneKit, input: String): String = (kit.mask?.let {
            PhoneMask.format(it.pattern, input)
        } ?: "")

        private fun isPhoneValid(kit: PhoneKit) = kit.isValid
    }

}
