/*
 * Composable body, invoked as a three-argument function, that wraps the given content in a box and
 * animates its alpha and scale. The animation direction depends on whether fromState equals
 * toState. Each step reads the composer's remembered slots in a fixed order, rebuilds a cached
 * object only when its inputs changed, and then emits one reusable layout node carrying the
 * layered, semantics-tagged modifier before composing the content inside it.
 */
package unnamed

class ToggledEffectContent(
    val fromState: TransitionTarget,
    val toState: TransitionTarget,
    val effectSource: EffectSource,
    val label: String,
) : StorageAction {
    /**
     * p1 is the content lambda, p2 the Composer and p3 the incoming change mask.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val content = p1 as Function2<Any?, Any?, Any?>
        val composer = p2 as Composer
        val i = (p3 as Number).toInt()

        var mask = i
        // When bits 6 are clear the mask is filled in from the content check. For example, i = 0
        // with unchanged content gives mask 2, so (2 and 19) = 2, which is not 18, and execution
        // is not skipped on that test.
        if ((mask and 6) == 0) {
            mask = mask or if (composer.changedInstance(content)) 4 else 2
        }

        if (composer.shouldExecute(mask and 1, (mask and 19) != 18)) {
            // Equal states select the entering values: alpha starts at 0 and scale at 0.8.
            // Otherwise both start at 1.
            val isBackRev = fromState == toState
            val fadeSpec = MotionSchemes.specFor(MotionToken.FastEffects, composer)

            // Using `or` instead of `||` evaluates every changed check, so the composer sees the
            // same sequence of comparisons whichever input differs.
            val callbackChanged = composer.changed(fromState) or composer.changedInstance(effectSource)
            val rememberedCallback = composer.rememberedValue()
            val callback = (if (callbackChanged || rememberedCallback === ComposerDefaults.EMPTY) {
                StateCallback(fromState, effectSource, 9.toByte()).also { composer.updateRememberedValue(it) }
            } else {
                rememberedCallback
            }) as Function0<*>

            // Each rememberedValue read takes the next remembered slot in order, so these reads
            // must occur in the same sequence on every pass.
            var value = composer.rememberedValue()
            if (value === ComposerDefaults.EMPTY) {
                val initial = if (isBackRev) 0f else 1f
                value = Animatables.create(initial)
                composer.updateRememberedValue(value)
            }

            val alphaAnimatable = value as FloatAnimatable

            val alphaState = alphaAnimatable.state
            // The fade effect is rebuilt if the animatable, direction, spec or completion callback
            // changed, so a running effect always uses current inputs.
            val fadeChanged = composer.changedInstance(alphaAnimatable) or composer.changedFlag(isBackRev) or
                composer.changedInstance(fadeSpec) or composer.changed(callback)
            var fadeEffect = composer.rememberedValue()
            if (fadeChanged || fadeEffect === ComposerDefaults.EMPTY) {
                fadeEffect = FadeEffect(alphaAnimatable, isBackRev, fadeSpec, callback, null)
                composer.updateRememberedValue(fadeEffect)
            }

            // Fade and scale each get their own effect, launched with isBackRev alongside it.
            Effects.launchedEffect(composer, isBackRev, fadeEffect as Function2<Any?, Any?, Any?>)

            val scaleSpec = MotionSchemes.specFor(MotionToken.FastSpatial, composer)

            var value2 = composer.rememberedValue()
            if (value2 === ComposerDefaults.EMPTY) {
                val initial2 = if (isBackRev) 0.8f else 1f
                value2 = Animatables.create(initial2)
                composer.updateRememberedValue(value2)
            }

            val scaleAnimatable = value2 as FloatAnimatable

            // Unlike the fade, the scale effect takes no completion callback.
            val scaleChanged = composer.changedInstance(scaleAnimatable) or composer.changedFlag(isBackRev) or
                composer.changedInstance(scaleSpec)
            var scaleEffect = composer.rememberedValue()
            if (scaleChanged || scaleEffect === ComposerDefaults.EMPTY) {
                scaleEffect = ScaleEffect(scaleAnimatable, isBackRev, scaleSpec, null)
                composer.updateRememberedValue(scaleEffect)
            }

            Effects.launchedEffect(composer, isBackRev, scaleEffect as Function2<Any?, Any?, Any?>)
            val scaleState = scaleAnimatable.state

            // X and Y come from the same animated value, so the content always scales uniformly.
            val scaleX = (scaleState.valueState.value as Number).toFloat()
            val scaleY = (scaleState.valueState.value as Number).toFloat()
            val alpha = (alphaState.valueState.value as Number).toFloat()

            val layered = LayerModifiers.layer(BaseModifier.EMPTY, scaleX, scaleY, alpha, 0f, null, 131064)

            // The semantics lambda captures label, fromState and direction, so a change to any of
            // them replaces it.
            val labelChanged = composer.changedFlag(isBackRev) or composer.changed(fromState) or composer.changed(label)
            val existingLambda = composer.rememberedValue()
            val lambda = if (labelChanged || existingLambda === ComposerDefaults.EMPTY) {
                LabelSemantics(1.toByte(), label, fromState, isBackRev).also { composer.updateRememberedValue(it) }
            } else {
                existingLambda
            }
            val semanticsModifier = Semantics.apply(layered, false, lambda as Function1<Any?, Any?>)

            val measurePolicy = BoxLayouts.policyFor(Alignments.BOX_DEFAULT, false)
            val keyHash = CompositionKeys.currentKeyHash(composer)
            val locals = composer.currentLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, semanticsModifier)
            val factory = UiNodeSetters.NODE_FACTORY
            composer.startReusableNode()

            // A fresh node is created while inserting; otherwise the existing node is reused, and
            // the setters below update it.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }

            NodeUpdater.set(composer, measurePolicy, UiNodeSetters.SET_MEASURE_POLICY)
            NodeUpdater.set(composer, locals, UiNodeSetters.SET_LOCALS)
            val keyHashSetter = UiNodeSetters.SET_KEY_HASH
            // The key hash is pushed only on insertion or when it differs from the remembered one.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                KeyHashUpdates.apply(keyHash, composer, keyHash, keyHashSetter)
            }

            NodeUpdater.set(composer, materialized, UiNodeSetters.SET_MODIFIER)
            // Only the bits of mask selected by 14 are forwarded to the content; mask 4, for
            // example, passes 4.
            content.invoke(composer, mask and 14)
            composer.end(true)
        } else {
            // When the composer reports nothing to execute, the whole group is skipped and no node
            // or effect is touched.
            composer.skipToGroupEnd()
        }

        return Unit
    }
}
