/*
 * Checks the phone input kit and the form validation that uses it. The first test builds a kit
 * with getPhoneKit over an EditText inside an SNSFlaggedInputLayout, given two countries and their
 * masks. It then types numbers to see the calling code pick the country, the mask reformat the
 * text, and validity follow whether the digits fill the mask exactly. The second test places a
 * FormFragment inside a Host fragment whose data source answers with fixed values, and checks that
 * isFieldValid accepts a phone field whose stored number fills its country's mask.
 */
package com.ixrevan.sns.core.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixrevan.sns.core.presentation.form.FieldValueResolver
import com.ixrevan.sns.core.presentation.form.FormFragment
import com.ixrevan.sns.core.presentation.form.model.isFieldValid
import com.ixrevan.sns.internal.core.presentation.form.FormDataSource
import com.ixrevan.sns.internal.core.presentation.form.FormExtras
import com.ixrevan.sns.internal.core.presentation.form.FormHost
import com.ixrevan.sns.internal.core.presentation.form.FormState
import com.ixrevan.sns.internal.core.presentation.form.FormViewModel
import com.ixrevan.sns.internal.core.presentation.form.model.PhoneFieldModel
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.ixrevan.sns.core.widget.autocompletePhone.getPhoneKit
import com.ixrevan.sns.internal.features.data.model.common.remote.PhoneMask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneKitTest {

    @Test
    fun theCallingCodePicksTheCountryAndTheNumberIsValidOnceItFillsTheMask() {
        val layout = SNSFlaggedInputLayout(RuntimeEnvironment.getApplication())
        val field = EditText(layout.context).also { layout.addView(it) }
        val told = mutableListOf<Pair<Boolean, String>>()
        // The arguments are the country names, the default country DEU, a callback that records
        // (valid, number), null, and one mask per country.
        val kit = getPhoneKit(
            layout, mapOf("DEU" to "Germany", "USA" to "United States"), "DEU",
            { valid, _, number -> told += valid to number }, null,
            mapOf("DEU" to PhoneMask("+49 ### ########"), "USA" to PhoneMask("+1 (###) ###-####")),
        )
        // The field starts with the default country's prefix and is not yet valid.
        assertEquals("+49 ", field.text.toString())
        assertFalse(kit.isValid)

        // A leading +1 switches to USA. Only nine digits follow, one short of the mask's ten, so
        // the number is still invalid.
        field.setText("+1555123456")
        assertEquals("USA", kit.country?.code)
        assertEquals("+1 (555) 123-456", field.text.toString())
        assertFalse(kit.isValid)
        // Ten digits fill the mask. The callback reports valid along with the digits without the
        // plus, "15551234567".
        field.setText("+15551234567")
        assertEquals("+1 (555) 123-4567", field.text.toString())
        assertEquals(true to "15551234567", told.last())
        field.setText("+155512345678")
        // Eleven digits after the calling code overflow the mask, so the number is invalid.
        assertFalse("a digit more than the mask has", kit.isValid)

        // Without a plus, the leading 49 still picks DEU. The eleven digits 15112345678 fill "###
        // ########" exactly.
        field.setText("4915112345678")
        assertEquals("DEU", kit.country?.code)
        assertEquals("+49 151 12345678", field.text.toString())
        assertTrue(kit.isValid)
        // format joins the mask's calling code and the digits into "+4915112345678".
        assertEquals("+4915112345678", PhoneMask.format(kit.mask?.pattern, "151 12345678"))
    }

    /** A form's host whose values are [values] by field id. */
    class Host(private val values: Map<String, String>) : Fragment(), FormHost {
        override val idDocSetType = "TYPE_UNKNOWN"
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = View.generateViewId() }
        override fun createFormViewModel() = object : FormViewModel {
            override fun getFormState(): StateFlow<FormState> = MutableStateFlow(FormState(0, emptyList(), null, FormExtras()))
            override fun isValid(key: String) = true
            override fun getDataSource() = object : FormDataSource {
                override fun getValue(sectionId: String, fieldId: String) = values[fieldId]
                override fun getValues(sectionId: String, fieldId: String): List<String>? = null
            }
        }
    }

    @Test
    fun aFormsPhoneNumberThatFillsItsCountrysMaskIsValid() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The stored number and its country, under the field id and the id with ".countryCode".
        val host = Host(mapOf("phone" to "+49 151 12345678", "phone.countryCode" to "DEU"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val form = FormFragment.newInstance("test", "TYPE_UNKNOWN")
        // commitNow attaches the form before validation runs.
        host.childFragmentManager.beginTransaction().add(host.requireView().id, form).commitNow()
        // The descriptor's id "phone" matches the key the host holds the number under.
        val field = PhoneFieldModel(
            FieldDescriptor("phone", type = "phone"), "section", mapOf("DEU" to "Germany"),
            phoneMasks = mapOf("DEU" to PhoneMask("+49 ### ########")),
        )
        // The resolver reads the field's value through the form, which gets it from the host's
        // data source.
        assertTrue(isFieldValid(field, FieldValueResolver(form)))
    }
}
