@file:JvmName("PhoneKitProviderKt")

package com.ixrevan.sns.core.widget.autocompletePhone

import com.ixrevan.sns.core.widget.PhoneKit
import com.ixrevan.sns.core.widget.SNSTextInputLayout
import com.ixrevan.sns.internal.features.data.model.common.remote.PhoneMask

/**
 * The phone input kit on [layout]'s field: [countries] by code with their names, [currentCountry]
 * the one shown first, [masks] the server's phone masks by country code.
 */
@JvmOverloads
fun getPhoneKit(
    layout: SNSTextInputLayout?,
    countries: Map<String, String>,
    currentCountry: String?,
    listener: ValidationListener? = null,
    initialValue: CharSequence? = null,
    masks: Map<String, PhoneMask> = emptyMap(),
): PhoneKit = PhoneKit(layout?.editText, countries, masks, currentCountry, listener).also { it.start(initialValue) }
