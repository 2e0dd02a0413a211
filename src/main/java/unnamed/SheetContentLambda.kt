/*
 * Composable body of a modal bottom sheet. It emits one layout node with a top-start box measure
 * policy and semantics. Inside that node it draws the scrim first and then the sheet content. The
 * scrim gets a flag that is true whenever the sheet state's target position is anything but
 * Hidden. The callbacks, colours, shape, insets and content are passed on unchanged to
 * BottomSheetParts.sheetContent. If the composer says this group can be skipped, the whole body is
 * skipped.
 */
package unnamed

class SheetContentLambda(
    val scrimColor: Long,
    val animateToDismiss: Function0<Any?>,
    val sheetState: SheetStateHolder,
    val properties: SheetProperties,
    val predictiveBackProgress: BackProgressAnimatable,
    val scope: LaunchScope,
    val settleToDismiss: Function1<Any?, Any?>,
    val modifier: UiModifier,
    val sheetMaxWidth: Float,
    val sheetGesturesEnabled: Boolean,
    val shape: SheetShape,
    val containerColor: Long,
    val contentColor: Long,
    val dragHandle: Function2<Any?, Any?, Any?>,
    val contentWindowInsets: Function2<Any?, Any?, Any?>,
    val content: ComposableContent
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p0: Any?, p1: Any?) {
        val j = p0 as ComposerHandle
        val intValue = (p1 as Number).toInt()
        // p1 carries change flags. Bit 0, and whether the low two bits differ from 2, decide
        // whether the body runs or is skipped.
        if (j.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
            val yn: UiModifier = ComposeUiScaleHolder.wrap(androidx.compose.foundation.layout.b.b)
            var o2: Any? = j.rememberedValue()
            // The first composition finds EMPTY, so it creates the semantics action and stores it.
            // Later compositions reuse the stored instance.
            if (o2 === ComposerCache.EMPTY) {
                o2 = ResetAction(9.toByte())
                j.updateRememberedValue(o2)
            }
            val yn1: UiModifier = Semantics.semantics(yn, false, o2 as Function1<Any?, Any?>)
            val t: BoxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false)
            val o3: Int = CompositionKeys.currentHash(j)
            val yb = j.currentLocals()
            val yn2 = AppearanceParser.materialize(j, yn1)
            val b1: NodeFactory = UiNodeSetters.nodeFactory
            j.startReusableNode()
            // A new node is created only while inserting. Otherwise the existing node is reused.
            if (j.inserting) {
                j.createNode(b1)
            } else {
                j.useNode()
            }
            NodeUpdater.set(j, t, UiNodeSetters.setMeasurePolicy)
            NodeUpdater.set(j, yb, UiNodeSetters.setLocals)
            val f: HashSetter = UiNodeSetters.setCompositeKeyHash
            // The composite key hash is written only on insertion or when the remembered hash
            // differs from the current one.
            if (j.inserting || j.rememberedValue() != o3) {
                StringUtils.applyCompositeKeyHash(o3, j, o3, f)
            }
            NodeUpdater.set(j, yn2, UiNodeSetters.setModifier)
            val c1 = this.sheetState
            val z1 = ((c1.draggableState.targetValueState as StateValue).getValue() as SheetPosition) != SheetPosition.Hidden
            val a = this.scrimColor
            val b2 = this.animateToDismiss
            BottomSheetParts.scrim(a, b2, z1, j, 0)
            BottomSheetParts.sheetContent(predictiveBackProgress, this.scope, b2, settleToDismiss, modifier, c1, sheetMaxWidth, sheetGesturesEnabled, shape, containerColor, contentColor, 0.0f, dragHandle, this.contentWindowInsets, content, j, 70)
            // Closes the reusable node opened by startReusableNode, so the two calls must stay
            // paired.
            j.end(true)
        } else {
            j.skipToGroupEnd()
        }
    }
}
