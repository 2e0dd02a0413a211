/*
 * Combines the root, environment, tamper and binary checks held by the common repository into one
 * flag, which SdkInitializer.isRooted runs and caches.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl

internal object SecurityStatusCheck {
    fun hasSecurityIssues(
        initializer: SdkInitializer
    ): Boolean {
        // commonRepository must be a DataRepositoryImpl; any other implementation throws
        // ClassCastException.
        val dataRepository = initializer.commonRepository as DataRepositoryImpl
        val isRooted = dataRepository.rootDetection.config.value.isRooted()
        val sentryConfig = dataRepository.sentry.config.value
        // Any single true flag counts as an issue, including a true result from domain.check();
        // for example, isDebuggable alone returns true.
        val isSentryIssue = sentryConfig.isEmulator || sentryConfig.isDebuggable || sentryConfig.isHooked ||
            sentryConfig.isTampered || dataRepository.domain.check()
        val isRootCheckIssue = dataRepository.rootCheck.result.value.let { hasChecker -> hasChecker.checkForBinary || hasChecker.checkForMagiskBinary }
        return isRooted || isSentryIssue || isRootCheckIssue
    }
}
