/*
 * Pairs an instruction resource id with a document type; toString labels both under Config.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

internal data class InstructionConfig(
    val instructionRes: Int,
    val idDocType: String,
) {
    override fun toString(): String = "Config(instructionRes=$instructionRes, idDocType=$idDocType)"
}
