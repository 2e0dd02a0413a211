/*
 * Suspend function object returning the logical inverse of the given flag.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

internal class InvertFlagSuspendLambda : suspend (Boolean) -> Boolean {
    override suspend fun invoke(hasPermissions: Boolean): Boolean {
        return !hasPermissions
    }
}
