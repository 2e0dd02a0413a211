/*
 * Turns instruction info into a navigation result through a companion function. The function needs
 * the holder's strings and passes them, with the info, to the resolver. It then maps the
 * resolver's answer onto Failure, Show or IdleResult.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.features.data.model.common.ErrorResult
import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionFailure
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionNavigate
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsResolver
import com.ixrevan.sns.internal.core.presentation.screen.navigation.InstructionsNavigation

internal abstract class InstructionsFlow {

    companion object {

        suspend fun resolveFlow(
            resolver: InstructionsResolver,
            holder: ScreenDataHolder,
            info: InstructionInfo,
        ): NavigationResult {
            // Without strings no resolution is attempted. The failure falls back to type
            // TYPE_UNKNOWN when info.type is null, which keeps idDocSetType non-null.
            val strings = holder.strings ?: run {
                return Failure(
                    error = ErrorResult(SNSGeneralException("Strings unavailable for instructions: $info")),
                    idDocSetType = info.type ?: "TYPE_UNKNOWN",
                )
            }
            // On InstructionNavigate the screen is built from info, not from the instruction, and
            // the country comes from the params key "country". Any other result becomes
            // IdleResult.
            return when (val instruction = resolver.resolveInstructions(strings, info, null, null)) {
                is InstructionFailure -> Failure(
                    error = instruction.error,
                    idDocSetType = instruction.idDocSetType
                )
                is InstructionNavigate -> Show(
                    screen = InstructionsNavigation(
                        step = info.step,
                        scene = info.scene,
                        documentType = info.type,
                        countryCode = info.params?.get("country")
                    )
                )
                else -> IdleResult
            }
        }
    }
}
