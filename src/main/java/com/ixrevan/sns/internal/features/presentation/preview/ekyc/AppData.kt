/*
 * Carries the texts, resources, current country and source, form items and OAuth instructions for
 * one screen.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.features.domain.appdata.AppDataResources
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.InstructionTexts

data class AppData(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val buttonContinue: CharSequence?,
    val buttonSkip: CharSequence?,
    val resources: AppDataResources,
    val currentCountry: String?,
    val currentSourceId: String?,
    val formItems: List<*>,
    val oauthInstructions: InstructionTexts?,
) : EkycViewItem()
