/*
 * State of the one-time code confirmation screen: texts, error, countdown seconds and the submit
 * response, if any.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse

data class OtpConfirm(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val buttonResendCode: CharSequence?,
    val error: CharSequence?,
    val secondsRemaining: Long,
    val submitResponse: EkycResponse?,
) : EkycViewItem()
