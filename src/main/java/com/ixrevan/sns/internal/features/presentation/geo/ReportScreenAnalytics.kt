/*
 * Reports a screen view through the view model's analytics and tags it with the current document
 * type and the permissions still missing, grouped.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.internal.core.analytics.Screen

internal class ReportScreenAnalytics(private val viewModel: GeoViewModel) {

    suspend operator fun invoke(screen: Screen) {
        viewModel.analyticsEvent().trackScreen(
            screen, viewModel.document.type.value,
            viewModel.permissionController.computeMissingByGroup(),
        )
    }
}
