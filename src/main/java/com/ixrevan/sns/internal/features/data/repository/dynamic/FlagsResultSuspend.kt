/*
 * Loads the config via configKeeper with the given reinit value; only when reinit is true it also
 * reloads strings, whose result is ignored.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

internal class FlagsResultSuspend(
    private val `$this`: DataRepositoryImpl,
    private val reinit: Boolean,
) {
    suspend operator fun invoke(): DataState =
        `$this`.configKeeper.getAsResult(reinit).also {
            when (reinit) {
                true -> `$this`.stringsKeeper.getAsResult(true)
                false -> Unit
            }
        }
}
