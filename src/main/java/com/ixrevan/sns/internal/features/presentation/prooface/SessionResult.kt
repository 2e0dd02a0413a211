/*
 * Finished-session screen state with an icon, content and an optional retry-button state.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

internal data class SessionResult(
    val icon: SNSLiveness3dFaceViewModel.Icon,
    val content: SessionResultContent,
    val tryAgainButtonState: TryAgainButtonState?
) : SessionState()
