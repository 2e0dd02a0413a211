/*
 * Intent carrying the non-null document state returned from the photo preview screen.
 */
package com.ixrevan.sns.internal.features.presentation.common

import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.internal.features.domain.documents.ParcelableDocumentState

internal data class OnPhotoPreviewed(val result: ParcelableDocumentState) : ScreenContent
