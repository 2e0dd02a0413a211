/*
 * Reads the strings through the owner's keeper without forcing a reload.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

internal class RefreshFlagAction(private val owner: DataRepositoryImpl) {
    suspend operator fun invoke() = owner.stringsKeeper.getAsResult(force = false)
}
