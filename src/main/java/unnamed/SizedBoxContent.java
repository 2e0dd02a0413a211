/*
 * Composable content function holding a packed size, a selected flag, a modifier and a
 * CursorPlacement. With an unspecified size it shows the selection indicator directly on the given
 * modifier; otherwise it emits a layout node sized from that size and shows the indicator inside
 * it. In both paths the click action built from the CursorPlacement is remembered and rebuilt only
 * when that value changes.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SizedBoxContent
        implements Function2 {
    public final long size;
    public final boolean selected;
    public final Modifier modifier;
    public final CursorPlacement onClick;

    public SizedBoxContent(long j, boolean z, Modifier modifier, CursorPlacement cursorPlacement) {
        this.size = j;
        this.selected = z;
        this.modifier = modifier;
        this.onClick = cursorPlacement;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composerImpl = (Composer) obj;
        int intValue2 = ((Integer) obj2).intValue();
        // The caller's low bits decide whether the body runs or the composer skips to the group
        // end.
        if (composerImpl.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
            long j = this.size;
            boolean z = this.selected;
            Modifier boxModifier = this.modifier;
            CursorPlacement cursorPlacement = this.onClick;
            EmptyMarker empty = ComposerCache.EMPTY;
            // this value marks an unspecified size
            if (j == 9205357640488583168L) {
                // The two paths use distinct replace-group keys, so their slot contents stay apart
                // when size switches between specified and unspecified.
                composerImpl.startReplaceGroup(4389176);
                boolean changed = composerImpl.changed(cursorPlacement);
                Object action = composerImpl.rememberedValue();
                // A new ClickAction is made only when nothing is remembered yet or cursorPlacement
                // changed; otherwise the stored one is reused and the indicator keeps the same
                // callback object.
                if (changed || action == empty) {
                    action = new ClickAction(cursorPlacement, (byte) 1);
                    composerImpl.updateRememberedValue(action);
                }
                SelectionIndicators.show(0, composerImpl, boxModifier, (Function0) action, z);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(3458246);
                // selected picks the arrangement that feeds the node's measure policy.
                VerticalArrangement cardShape = z ? AuthenticatorTypes.SELECTED_ARRANGEMENT : AuthenticatorTypes.DEFAULT_ARRANGEMENT;
                // Width and height are both unpacked from the same long and applied to the
                // modifier.
                Modifier modifierAnimation = androidx.compose.foundation.layout.b.g(boxModifier, DpSizes.width(j), DpSizes.height(j), 0.0f, 0.0f, 12);

                MeasurePolicy glowState = ComposedStateCache.rememberValue(cardShape, Alignments.HORIZONTAL, composerImpl, 0);
                int identityHashCode = Long.hashCode(composerImpl.compoundKeyHash);
                Scheme colorScheme = composerImpl.currentLocals();
                Modifier fadeModifier = AppearanceParser.materializeModifier(composerImpl, modifierAnimation);
                NodeFactory densityScope = NodeSetters.CONSTRUCTOR;
                composerImpl.startReusableNode();
                // During insertion the node is created with the factory; otherwise the existing
                // node is used before its policy, locals, key hash and modifier are set below.
                if (composerImpl.inserting) {
                    composerImpl.createNode(densityScope);
                } else {
                    composerImpl.useNode();
                }
                DataBundle.set(composerImpl, glowState, NodeSetters.SET_MEASURE_POLICY);
                DataBundle.set(composerImpl, colorScheme, NodeSetters.SET_LOCALS);
                DataBundle.set(composerImpl, identityHashCode, NodeSetters.SET_KEY_HASH);
                DataBundle.init(composerImpl, NodeSetters.ON_INIT);
                DataBundle.set(composerImpl, fadeModifier, NodeSetters.SET_MODIFIER);
                boolean changed = composerImpl.changed(cursorPlacement);
                Object action = composerImpl.rememberedValue();
                if (changed || action == empty) {
                    action = new ClickAction(cursorPlacement, (byte) 0);
                    composerImpl.updateRememberedValue(action);
                }
                SelectionIndicators.show(6, composerImpl, EmptyModifier.INSTANCE, (Function0) action, z);
                // end(true) closes the node started above and end(false) closes the replace group.
                composerImpl.end(true);
                composerImpl.end(false);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }

        return Unit.a;
    }
}
