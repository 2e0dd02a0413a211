/*
 * Builds a composable body in one of two ways, chosen by kind. Case 0 emits a clickable box layout
 * node that has its own remembered interaction source, and runs the slot content inside that node.
 * Case 1 hands the same three values to MessageBase.render. The composer calls the lambda with
 * itself and a changed-flags Int, and each call either recomposes the group or skips it.
 */
package unnamed

/**
 * kind is fixed by the constructor used: the first public constructor sets 0 and the second sets
 * 1.
 */
class ContentLambda2 private constructor(
    val kind: Byte,
    val content: Function0<Unit>,
    val modifier: UiModifier,
    val slotContent: ComposableContent
) : Function2<Any?, Any?, Any?> {

    constructor(modifier: UiModifier, content: Function0<Unit>, slotContent: ComposableContent) : this(
        kind = 0,
        content = content,
        modifier = modifier,
        slotContent = slotContent
    )

    constructor(content: Function0<Unit>, modifier: UiModifier, slotContent: ComposableContent, i: Int) : this(
        kind = 1,
        content = content,
        modifier = modifier,
        slotContent = slotContent
    )

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposeContext
        val flags = p2 as Int
        when (kind.toInt()) {
            0 -> {
                // The group is skipped when the composer reports no change, decided from the low
                // bit of flags and whether its two low bits differ from 2.
                if (composer.shouldExecute(flags and 1, flags and 3 != 2)) {
                    val filled = modifier.then(androidx.compose.foundation.layout.b.b)
                    val source = composer.rememberedValue().let {
                        // The slot holds the sentinel only on the first composition, so the
                        // InteractionSource is created and stored once and later passes reuse it.
                        if (it === RememberSentinel.EMPTY) {
                            val created = InteractionSource()
                            composer.updateRememberedValue(created)
                            created
                        } else it
                    } as InteractionSource
                    val clickableModifier = ModifierUtils.applyComposed(
                        composer,
                        ClickableModifiers.clickable(filled, source, null, false, null, content, 28)
                    )
                    val measurePolicy = BoxLayouts.measurePolicy(Alignments.standard, false)
                    val hashCode = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val locals = composer.currentLocals()
                    val materialized = ModifierUtils.materialize(composer, clickableModifier)
                    val factory = NodeSetters.create
                    composer.startNode()
                    // A new node is created while the composition is inserting; otherwise the node
                    // already at this position is reused.
                    if (composer.inserting)
                        composer.createNode(factory)
                    else
                        composer.useNode()
                    NodeUpdater.set(composer, measurePolicy, NodeSetters.measurePolicy)
                    NodeUpdater.set(composer, locals, NodeSetters.locals)
                    val setKeyHash = NodeSetters.keyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode)
                        KeyHashWriter.apply(hashCode, composer, hashCode, setKeyHash)
                    NodeUpdater.set(composer, materialized, NodeSetters.modifier)
                    slotContent.invoke(composer, 0)
                    composer.endNode(true)
                } else composer.skipToGroupEnd()
            }
            else -> MessageBase.render(content, modifier, slotContent, composer, ComposeFlags.updateChangedFlags(433))
        }
        return Unit
    }
}
