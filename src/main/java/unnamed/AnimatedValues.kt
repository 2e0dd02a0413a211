/*
 * Builds an animated state inside a slot-based composer and keeps its pieces alive across calls.
 * It remembers an override state, an AnimationHolder, a ValueChannel, a send action and an
 * AnimationEffect. The send action is run through sideEffect, and the effect is launched keyed on
 * the channel. The sequence of rememberedValue reads must stay the same on every call, because
 * each read is matched to the slot filled at that same step before. The caller gets the override
 * value when one is set, otherwise holder.state.
 */
package unnamed

object AnimatedValues {

    val defaultValue = DpFactory.create(0f, 0f, null, 7)

    init {
        AnimationValues.valueMap
        1.0f.toRawBits()
        1.0f.toRawBits()
        1.0f.toRawBits()
        1.0f.toRawBits()
    }

    fun animateValue(
        currentValue: Any?,
        to: AnimationSpec<Any>,
        interruptAction: SliderValue,
        resetCallback: Float?,
        tag: String?,
        composer: SlotComposer,
        changedFlags: Int,
        defaultFlags: Int,
    ): AnimatedState {
        // bit 8 marks the threshold argument as omitted
        var threshold = resetCallback
        // For example, defaultFlags = 9 gives 9 and 8 = 8, so a passed resetCallback of 0.5f is
        // dropped and no threshold is applied.
        if ((defaultFlags and 8) != 0) {
            threshold = null
        }
        // each slot is reused from the composer and filled only when empty or its inputs changed
        val empty = ComposerDefaults.empty
        var rememberedOverride = composer.rememberedValue()
        if (rememberedOverride === empty) {
            rememberedOverride = AppUtils.mutableState(null)
            composer.updateRememberedValue(rememberedOverride)
        }
        // The override starts as null, so until something writes it, the return falls back to
        // holder.state.
        val overrideState = rememberedOverride as MutableValue
        var rememberedHolder = composer.rememberedValue()
        if (rememberedHolder === empty) {
            // The holder is built once from the first currentValue, to and threshold, and later
            // calls keep that same holder even when these arguments change.
            rememberedHolder = AnimationHolder(currentValue, to, threshold)
            composer.updateRememberedValue(rememberedHolder)
        }
        val holder = rememberedHolder as AnimationHolder
        val startValue = AppUtils.rememberUpdatedState(null, composer)

        var spec = interruptAction
        // Only a Dp spec is rebuilt, keeping its dampingRatio and stiffness. For example,
        // threshold 0.01f with argument 0.5f becomes a new Dp with 0.5f, while an equal threshold
        // reuses the spec as it is.
        if (threshold != null && spec is Dp) {
            if (spec.threshold != threshold) {
                spec = Dp(spec.dampingRatio, spec.stiffness, threshold)
            }
        }
        val endValue = AppUtils.rememberUpdatedState(spec, composer)
        var rememberedChannel = composer.rememberedValue()
        if (rememberedChannel === empty) {
            rememberedChannel = BaseColorRole.create(-1, 6, null)
            composer.updateRememberedValue(rememberedChannel)
        }
        val channel = rememberedChannel as ValueChannel
        // Uses the non-short-circuit or, so every changed check runs on each call and the sequence
        // of composer reads never shifts.
        val sendChanged = composer.changed(channel) or composer.changed(currentValue)
        var sendAction = composer.rememberedValue()
        if (sendChanged || sendAction === empty) {
            // The action is rebuilt whenever the channel or currentValue changes, so the side
            // effect always carries the latest value.
            sendAction = CoroutineAction(channel, currentValue, 1.toByte())
            composer.updateRememberedValue(sendAction)
        }
        Effects.sideEffect(sendAction as () -> Unit, composer)
        val effectChanged = composer.changed(channel) or composer.changed(holder) or
            composer.changedState(endValue) or composer.changedState(startValue)
        var effect = composer.rememberedValue()
        if (effectChanged || effect === empty) {
            // The effect is rebuilt when the channel, the holder or either updated state changes,
            // and it is handed to launchedEffect keyed on the channel.
            val newEffect = AnimationEffect(channel, holder, endValue, startValue, null, 0.toByte())
            composer.updateRememberedValue(newEffect)
            effect = newEffect
        }
        Effects.launchedEffect(composer, channel, effect as Function2<Any?, Any?, Any?>)
        val value = overrideState.value as AnimatedState?
        return value ?: holder.state
    }
}
