/*
 * Returns applicantKeeper.getAsResult for the stored reinit value and does nothing else.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

internal class LoadFlagsForceSuspend(
    private val `$this`: DataRepositoryImpl,
    private val reinit: Boolean,
) {
    suspend operator fun invoke() =
        `$this`.applicantKeeper.getAsResult(reinit)
}
