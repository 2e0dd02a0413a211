/*
 * Composes one row of a lazy list from the item at the given index: a padded, clickable, animated
 * row holding the item's title and an optional circular selection indicator. Composer calls must
 * stay in strict start/end order. Each node is created when inserting, or reused otherwise, and
 * then gets its measure policy, locals, key hash and modifier in that order. After the row, a
 * divider may follow, placed by one of two rules chosen by dividersBeforeHeaders.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemRowContent implements SuspendInvoker4 {
    public final List items;
    public final ThemeTokens theme;
    public final Function1 onItemClick;
    /**
     * When true, a divider appears only before a following header row. When false, a divider
     * follows every row except the last.
     */
    public final boolean dividersBeforeHeaders;
    /**
     * Used only to look ahead to the next item and for the last-index check; the item itself comes
     * from items.
     */
    public final SectionList sectionList;

    public ItemRowContent(List items, ThemeTokens theme, Function1 onItemClick, boolean dividersBeforeHeaders, SectionList sectionList) {
        this.items = items;
        this.theme = theme;
        this.onItemClick = onItemClick;
        this.dividersBeforeHeaders = dividersBeforeHeaders;
        this.sectionList = sectionList;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object composerObj, Object obj4) {
        ItemScope scope = (ItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) composerObj;
        int intValue2 = ((Number) obj4).intValue();
        int i;
        // Bits under mask 6 describe the scope. If the caller set neither, the composer is asked,
        // and 4 (changed) or 2 (unchanged) is merged in.
        if ((intValue2 & 6) == 0) {
            i = (composer.changed(scope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        // Bits under mask 48 do the same for the index, with 32 for changed and 16 for unchanged.
        if ((intValue2 & 48) == 0) {
            i |= composer.changedInt(intValue) ? 32 : 16;
        }
        // The body is skipped only when i & 147 equals 146. For example, i = 146 skips, but i =
        // 148 (scope changed, so 4 instead of 2) masks to 144 and the body runs.
        if (composer.shouldExecute(i & 1, (i & 147) != 146)) {
            SelectableItem item = (SelectableItem) this.items.get(intValue);
            // Every start here is closed by a matching end before the method returns. The constant
            // keys identify each group to the composer.
            composer.startReplaceGroup(-734505577);
            FillElement fill = androidx.compose.foundation.layout.b.a;
            ThemeTokens theme = this.theme;
            theme.getClass();
            Modifier2 padded = AuthenticatorTypes.paddingAll(fill, 16.0f);
            Function1 onItemClick = this.onItemClick;
            // Using | rather than || runs both changed calls, so the composer records both values
            // every time.
            boolean changed = composer.changed(onItemClick) | composer.changed(item);
            Object rememberValue = composer.rememberedValue();
            // The click action is rebuilt only when the callback or the item changed, or nothing
            // was stored yet. Otherwise the stored action is reused.
            if (changed || rememberValue == RememberSlot.EMPTY) {
                rememberValue = new ItemClickAction(onItemClick, item);
                composer.updateRememberedValue(rememberValue);
            }
            Modifier2 clickable = ClickableModifiers.clickable(padded, false, null, (Function0) rememberValue, 15);
            AnimSpec fadeInSpec = DpFactory.spring(0.0f, 400.0f, null, 5);
            Map thresholds = AnimationValues.thresholds;
            // Placement uses the same spring settings as fading in and out, plus the packed offset
            // argument.
            AnimSpec placementSpec = DpFactory.spring(0.0f, 400.0f, new PackedOffset(4294967297L), 1);
            AnimSpec fadeOutSpec = DpFactory.spring(0.0f, 400.0f, null, 5);
            scope.getClass();
            // The item's appear, move and disappear animations are added after the padding and
            // click modifiers.
            Modifier2 animated = clickable.then(new LazyLayoutAnimateItemElement(fadeInSpec, placementSpec, fadeOutSpec));
            VerticalAlignment centerVertically = Alignments.centerVertically;
            // Children are spaced 16 apart and centered vertically.
            RowPolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(16.0f, true, new AlignFunction((byte) 15)), centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocalMap();
            Modifier2 rowModifier = AppearanceParser.materialize(composer, animated);
            UiNode.COMPANION.getClass();
            NodeFactory constructor = UiNodeOps.constructor;
            // Opens the row node. The property setters below must follow createNode or useNode in
            // this order.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeOps.setMeasurePolicy;
            DataBundle.set(composer, rowPolicy, setMeasurePolicy);
            NodeSetter setLocalMap = UiNodeOps.setLocalMap;
            DataBundle.set(composer, localMap, setLocalMap);
            Integer integer = keyHash;
            NodeSetter setKeyHash = UiNodeOps.setKeyHash;
            DataBundle.set(composer, integer, setKeyHash);
            NodeCallback onAttach = UiNodeOps.onAttach;
            DataBundle.apply(composer, onAttach);
            NodeSetter setModifier = UiNodeOps.setModifier;
            DataBundle.set(composer, rowModifier, setModifier);
            // Weight 1 gives the title the width the indicator leaves free.
            WeightElement weight = new WeightElement(1.0f, true);
            UiText title = item.title;
            boolean selected = item.selected;
            String text = title.resolve(composer);
            TextStyleSpec style;
            if (item.header) {
                // Header rows use the theme's type scale with a semi-bold weight
                TypeScale typeScale = theme.typeScale;
                long fontSize = typeScale.fontSize;
                long lineHeight = typeScale.lineHeight;
                FontFamilySpec family = Fonts.family;
                FontWeightSpec fontWeight = new FontWeightSpec(600);
                long textColor = theme.textColor;
                long letterSpacing = typeScale.letterSpacing;
                style = new TextStyleSpec(textColor, fontSize, fontWeight, family, letterSpacing, 0, lineHeight, 16645976);
            } else {
                // Non-header rows use the theme's body style unchanged.
                style = theme.bodyStyle();
            }
            TextComposables.text(text, weight, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 131068);
            boolean hasIndicator = item.hasIndicator;
            BaseModifier base = BaseModifier.INSTANCE;
            // The indicator is a size-20 circle in the selected or normal indicator color. When
            // the item is selected, a size-6 dot in the dot color is centered inside it.
            if (hasIndicator) {
                composer.startReplaceGroup(-2099023009);
                Modifier2 sized = androidx.compose.foundation.layout.b.h(base, 20.0f);
                long ringColor = selected ? theme.selectedIndicatorColor : theme.indicatorColor;
                ShapeSpec circle = Shapes.circle;
                Modifier2 ring = AppearanceParser.background(sized, ringColor, circle);
                MeasurePolicySpec boxPolicy = BoxLayout.measurePolicy(Alignments.defaultAlignment, false);
                int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalMap boxLocalMap = composer.currentLocalMap();
                Modifier2 boxModifier = AppearanceParser.materialize(composer, ring);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                DataBundle.set(composer, boxPolicy, setMeasurePolicy);
                DataBundle.set(composer, boxLocalMap, setLocalMap);
                DataBundle.set(composer, boxKeyHash, setKeyHash);
                DataBundle.apply(composer, onAttach);
                DataBundle.set(composer, boxModifier, setModifier);
                Alignments boxScope = Alignments.boxScope;
                if (selected) {
                    composer.startReplaceGroup(-349158204);
                    BoxLayout.box(boxScope.align(AppearanceParser.background(androidx.compose.foundation.layout.b.h(base, 6.0f), theme.indicatorDotColor, circle), Alignments.center), composer, 0);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-348719027);
                    composer.end(false);
                }
                // The true end closes the box node. The false end then closes the indicator's
                // replace group.
                composer.end(true);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-2098055282);
                composer.end(false);
            }
            // Closes the row node, so any divider is emitted below the row rather than inside it.
            composer.end(true);
            boolean dividersBeforeHeaders = this.dividersBeforeHeaders;
            SectionList sectionList = this.sectionList;
            if (dividersBeforeHeaders) {
                composer.startReplaceGroup(-732701533);
                // If the lookup at intValue + 1 gives null, no divider is drawn. Otherwise a
                // divider is drawn only when that next item is a header; for example, row 2 gets
                // one when item 3 is a header.
                SelectableItem next = (SelectableItem) CollectionsKt.J(intValue + 1, sectionList);
                if (next == null) {
                    composer.startReplaceGroup(-732701534);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-732701533);
                    if (next.header) {
                        composer.startReplaceGroup(930360571);
                        DpFactory.divider(AuthenticatorTypes.paddingSymmetric(base, 0.0f, 6.0f, 1), 0.0f, theme.dividerColor, composer, 6, 2);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(930575835);
                        composer.end(false);
                    }
                    composer.end(false);
                }
                composer.end(false);
            } else {
                composer.startReplaceGroup(-732381768);
                // Rows before lastIndex(sectionList) get a divider inset by 16. With lastIndex 4,
                // rows 0 to 3 draw one and row 4 does not.
                if (intValue < ArrayUtils.lastIndex(sectionList)) {
                    composer.startReplaceGroup(-732335113);
                    DpFactory.divider(AuthenticatorTypes.paddingSymmetric(base, 16.0f, 0.0f, 2), 0.0f, theme.dividerColor, composer, 0, 2);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-732124654);
                    composer.end(false);
                }
                composer.end(false);
            }
            composer.end(false);
        } else {
            // Nothing changed, so the composer keeps the earlier output for this group.
            composer.skipToGroupEnd();
        }
        return Unit.a;
    }
}
