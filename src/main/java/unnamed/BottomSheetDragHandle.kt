/*
 * Defines a bottom-sheet drag handle as a composable. It wraps the caller's content in a
 * horizontally centred box layout node, then shows that content inside a tooltip box whose text is
 * the localized drag-handle description. The function runs inside a restart group: it skips its
 * body when the changed flags allow it, and it registers a restarter that can recompose it later
 * with the same content and flags. The placement and visibility objects are remembered in composer
 * slots and rebuilt only when their inputs change. dragHandleSpec is a tween spec built from the
 * interpolator preset's default easing.
 */
package unnamed

import com.velrilio.trading.R

@JvmField
val dragHandleSpec =
    DpFactory.tween(
        300,
        2,
        InterpolatorPresets.defaultEasing,
    )

fun BottomSheetDragHandle(
    content: ComposeContent,
    composer: UiComposer,
    changed: Int,
) {
    composer.startRestartGroup(1033612924)
    // When the changed flags show nothing needs recomposing, the else branch jumps to the group
    // end and keeps the node emitted last time.
    if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
        val description =
            WorkInfoFlowFactory.stringResource(R.string.m3c_bottom_sheet_drag_handle_description, composer)
        val alignment = Alignments.horizontalCenter
        val alignModifier = AlignmentModifier(alignment)
        val measurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
        val keyHash = CompositeKeys.currentKeyHash(composer)
        val localMap = composer.currentLocalMap()
        val modifier = ModifierMaterializer.materialize(composer, alignModifier)
        val nodeFactory = NodeSetters.nodeFactory
        composer.startReusableNode()
        // On the first composition a new layout node is created from nodeFactory; on later ones
        // the existing node is reused, and the setters below only update it.
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        NodeUpdater.update(composer, measurePolicy, NodeSetters.setMeasurePolicy)
        NodeUpdater.update(composer, localMap, NodeSetters.setLocalMap)
        val setKeyHash = NodeSetters.setKeyHash
        // The key hash is written on insertion, or when it differs from the remembered value, so
        // an unchanged hash causes no node write.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            KeyHashApplier.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        NodeUpdater.update(composer, modifier, NodeSetters.setModifier)
        val spacing = TooltipMetrics.spacing
        val shape = TooltipBoxes.defaultShape
        // The 4 dp offset is converted to pixels with the current density, so a density change
        // produces a new offsetPx, sets offsetChanged and rebuilds the placement.
        val offsetPx = (composer.consume(CompositionLocals.localDensity) as DensityScope).roundToPx(4.0f)
        val offsetChanged = composer.changedInt(offsetPx)
        var placement = composer.rememberedValue()
        val empty = ComposerConstants.empty
        // The placement is rebuilt when the slot is still empty (first composition) or the pixel
        // offset changed; otherwise the remembered instance is reused.
        if (offsetChanged || placement === empty) {
            placement = TooltipPlacement(offsetPx)
            composer.updateRememberedValue(placement)
        }
        val tooltip = FrameworkHelpers.rememberLambda(2059851063, LambdaBody(description, 2.toByte()), composer)
        val mutex = SharedMutexes.global
        val stateChanged = composer.changedBoolean(false) or composer.changedInstance(mutex)
        var visibility = composer.rememberedValue()
        // The visibility is rebuilt on the first composition or when the shared mutex instance
        // differs from the one remembered.
        if (stateChanged || visibility === empty) {
            visibility = TooltipVisibility(mutex)
            composer.updateRememberedValue(visibility)
        }
        TooltipBoxes.tooltipBox(
            placement as TooltipPlacement,
            tooltip,
            visibility as TooltipVisibility,
            null,
            false,
            content,
            composer,
            100663344,
        )
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    // endRestartGroup returns null when there is no restart scope; otherwise the restarter
    // re-invokes this function with the same content and changed flags.
    if (scope != null) {
        scope.updateBlock = ComposableRestarter(content, changed, 1.toByte())
    }
}
