/*
 * Checks getPhoneKit on an SNSFlaggedInputLayout holding one EditText. The typed calling code
 * picks the country, and the text is reformatted to that country's PhoneMask. The kit is valid
 * only when the digits fill the mask exactly, and the callback records the validity and the number
 * as digits.
 */
package com.ixrevan.sns.core.widget

import android.widget.EditText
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
        val kit = getPhoneKit(
            layout, mapOf("DEU" to "Germany", "USA" to "United States"), "DEU",
            { valid, _, number -> told += valid to number }, null,
            mapOf("DEU" to PhoneMask("+49 ### ########"), "USA" to PhoneMask("+1 (###) ###-####")),
        )
        // With DEU as the default, the field starts with that mask's prefix and no digits, which
        // is not valid.
        assertEquals("+49 ", field.text.toString())
        assertFalse(kit.isValid)

        field.setText("+1555123456")
        assertEquals("USA", kit.country?.code)
        // Nine digits after the calling code are one short of the US mask's ten, so the last group
        // has three and the kit is not valid.
        assertEquals("+1 (555) 123-456", field.text.toString())
        assertFalse(kit.isValid)
        field.setText("+15551234567")
        assertEquals("+1 (555) 123-4567", field.text.toString())
        // The callback's number is digits only, calling code included.
        assertEquals(true to "15551234567", told.last())
        field.setText("+155512345678")
        assertFalse("a digit more than the mask has", kit.isValid)

        // A leading 49 typed without a plus still switches the country to DEU.
        field.setText("4915112345678")
        assertEquals("DEU", kit.country?.code)
        assertEquals("+49 151 12345678", field.text.toString())
        assertTrue(kit.isValid)
        // PhoneMask.format puts the mask's calling code before the national digits and drops the
        // spaces.
        assertEquals("+4915112345678", PhoneMask.format(kit.mask?.pattern, "151 12345678"))
    }
}
