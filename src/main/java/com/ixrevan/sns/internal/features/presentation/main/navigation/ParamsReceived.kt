/*
 * Navigation event carrying the SDK parameters that were received.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

import com.ixrevan.sns.internal.features.domain.navigation.model.SdkParams

internal data class ParamsReceived(val params: SdkParams) : NavigationEvent
