/*
 * Lets screens reach the CameraUseCases through their activity; the flow holds null until the
 * locator exists.
 */
package com.ixrevan.sns.core.presentation.base

import com.ixrevan.sns.internal.core.domain.CameraUseCases
import kotlinx.coroutines.flow.StateFlow

/** An activity that holds the flow's service locator, once it is made, for its screens' texts. */
interface DictionaryOwner {
    val useCasesFlow: StateFlow<CameraUseCases?>
}
