/*
 * A camera action that carries intro step info and an untyped instructions map, and its toString
 * prints both fields.
 */
package com.ixrevan.sns.internal.core.presentation.helper.camera

import com.ixrevan.sns.internal.core.presentation.intro.IntroStepInfo

internal data class Intro(
    val stepInfo: IntroStepInfo,
    val instuctionsData: Map<*, *>,
) : CameraAction() {
    override fun toString(): String = "Intro(stepInfo=$stepInfo, instuctionsData=$instuctionsData)"
}
