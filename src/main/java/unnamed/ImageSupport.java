/*
 * Compose helpers that draw an image. drawImage remembers a painter for an ImageSource and hands
 * it to drawPainterImage. drawPainterImage builds a tint filter, a content-description semantics
 * modifier and a size fallback, then renders a painted modifier. Both use a changed bitmask with
 * one slot per parameter, where the higher bit marks a changed argument and the lower bit an
 * unchanged one, plus defaultBits for parameters to replace with defaults. They skip their body
 * when nothing changed, and register an updater holding the same arguments so the group can be
 * rerun.
 */
package unnamed;

import androidx.compose.foundation.layout.LayoutModifiers;
import androidx.compose.ui.draw.PainterModifierKt;

import kotlin.jvm.functions.Function1;

public abstract class ImageSupport {
    /**
     * Centre-aligned modifier used in place of a size when the painter gives no usable intrinsic
     * size.
     */
    public static final Modifier2 DEFAULT_SIZE_MODIFIER = LayoutModifiers.align(EmptyModifier.INSTANCE, Alignments.CENTER);

    public static final void drawImage(ImageSource image, String contentDescription, Modifier2 modifier, long colorTint, Composer composer, int sourceChanged, int defaultBits) {
        composer.startRestartGroup(-126890956);
        // Slots: image uses 4 (changed) or 2 (unchanged), and contentDescription uses 32 or 16,
        // OR-ed onto the caller's bits.
        int changed = sourceChanged | (composer.changed(image) ? 4 : 2) | (composer.changed(contentDescription) ? 32 : 16);
        int modifierDefault = defaultBits & 4;
        // A defaulted modifier (defaultBits & 4) sets both modifier bits (0x180). Otherwise it
        // gets 256 or 128, and a defaulted tint (defaultBits & 8) gets the unchanged value 1024.
        changed = (modifierDefault != 0 ? changed | 0x180 : changed | (composer.changed(modifier) ? 256 : 128))
                | ((defaultBits & 8) == 0 && composer.changed(colorTint) ? 2048 : 1024);
        Modifier2 modifier2;
        // Mask 0x493 keeps bit 0 and each slot's lower bit. It equals 1170 (2+16+128+1024) only
        // when every slot reports unchanged and bit 0 is clear, the one case where the body may be
        // skipped.
        if (composer.shouldExecute(changed & 1, (changed & 0x493) != 1170)) {
            composer.startDefaults();
            // When the caller flags bit 0 and the defaults group is still valid, the defaults are
            // not recomputed and the incoming modifier is kept.
            if ((sourceChanged & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaultBits & 8) != 0) {
                    changed &= ~0x1c00;
                }
                modifier2 = modifier;
            } else {
                modifier2 = modifierDefault != 0 ? EmptyModifier.INSTANCE : modifier;
                if ((defaultBits & 8) != 0) {
                    // A defaulted tint is read from the value consumed from composer for
                    // DefaultDispatcherHolder.defaultDispatcher, and its slot bits are cleared.
                    colorTint = ((SqlLong) composer.consume(DefaultDispatcherHolder.defaultDispatcher)).value;
                    changed &= ~0x1c00;
                }
            }
            composer.endDefaults();
            // Description, modifier and tint slots pass through. The painter slot gets 8, which
            // leaves bits 2 and 4 clear, so drawPainterImage checks the painter itself.
            drawPainterImage(WidgetRenderUseCase.rememberPainter(image, composer), contentDescription, modifier2, colorTint, composer, changed & 0x70 | 8 | changed & 0x380 | changed & 0x1c00, 0);
        } else {
            composer.skipToGroupEnd();
            modifier2 = modifier;
        }
        ApplierWrapper updater = composer.endRestartGroup();
        if (updater != null) {
            // The updater captures the resolved modifier, so a rerun starts from the same
            // arguments.
            updater.updater = new DrawImageUpdate(image, contentDescription, modifier2, colorTint, sourceChanged, defaultBits);
        }
    }

    public static final void drawPainterImage(Painter painter, String contentDescription, Modifier2 modifier, long colorTint, Composer composer, int sourceChanged, int defaultBits) {
        composer.startRestartGroup(-2142239481);
        int changed;
        // Each slot is checked against composer only when the caller left it unset, so bits set by
        // drawImage are trusted.
        if ((sourceChanged & 6) == 0) {
            changed = (composer.changedInstance(painter) ? 4 : 2) | sourceChanged;
        } else {
            changed = sourceChanged;
        }
        if ((sourceChanged & 0x30) == 0) {
            changed |= composer.changed(contentDescription) ? 32 : 16;
        }
        int modifierDefault = defaultBits & 4;
        Modifier2 modifier2 = modifier;
        if (modifierDefault != 0) {
            changed |= 0x180;
        } else if ((sourceChanged & 0x180) == 0) {
            changed |= composer.changed(modifier) ? 256 : 128;
        }
        if ((sourceChanged & 0xc00) == 0) {
            changed |= composer.changed(colorTint) ? 2048 : 1024;
        }
        if (composer.shouldExecute(changed & 1, (changed & 0x493) != 1170)) {
            composer.startDefaults();
            Modifier2 emptyModifier = EmptyModifier.INSTANCE;
            if ((sourceChanged & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else if (modifierDefault != 0) {
                modifier2 = emptyModifier;
            }
            composer.endDefaults();
            // The tint needs a new filter when its slot is not known to be unchanged and composer
            // reports a change, or when the slot says changed (2048). An unchanged slot of 1024
            // gives 1024 ^ 0xc00 = 2048, which fails the first test, so the remembered filter is
            // kept.
            boolean tintChanged = ((changed & 0x1c00) ^ 0xc00) > 2048 && composer.changed(colorTint) || (changed & 0xc00) == 2048;
            Object p2 = composer.rememberedValue();
            EmptyMarker emptyMarker = ComposerMarkers.marker;
            if (tintChanged || p2 == emptyMarker) {
                // An unspecified tint yields a null filter, so the painter draws untinted.
                p2 = Sentinels.areEqual(colorTint, SqlLong.UNSPECIFIED) ? null : new ColorFilterHolder(colorTint, 5);
                composer.updateRememberedValue(p2);
            }
            ColorFilterHolder colorFilter2 = (ColorFilterHolder) p2;
            Modifier2 modifier4;
            if (contentDescription != null) {
                composer.startReplaceGroup(-536990979);
                boolean descriptionChanged = (changed & 0x70) == 32;
                Object contentDescription22 = composer.rememberedValue();
                // The semantics block is rebuilt only when the description slot reads changed (32)
                // or nothing is remembered yet.
                if (descriptionChanged || contentDescription22 == emptyMarker) {
                    contentDescription22 = new StatusQueryRunnable(contentDescription, (byte) 10);
                    composer.updateRememberedValue(contentDescription22);
                }
                modifier4 = Semantics.semantics(emptyModifier, false, (Function1) contentDescription22);
                composer.end(false);
            } else {
                composer.startReplaceGroup(-536832197);
                composer.end(false);
                modifier4 = emptyModifier;
            }
            // An unspecified or infinite intrinsic size falls back to the default size.
            Modifier2 sizeModifier = emptyModifier;
            long id = painter.getIntrinsicSize();
            if (Size3.areEqual(id, 9205357640488583168L)) {
                sizeModifier = DEFAULT_SIZE_MODIFIER;
            } else {
                long id2 = painter.getIntrinsicSize();
                // The intrinsic size packs two floats, the high 32 bits and the low 32 bits. Only
                // when both are infinite does the default size apply.
                if (Float.isInfinite(Float.intBitsToFloat((int) (id2 >> 32))) && Float.isInfinite(Float.intBitsToFloat((int) (id2 & 4294967295L)))) {
                    sizeModifier = DEFAULT_SIZE_MODIFIER;
                }
            }
            // Modifier order is the caller's modifier, then the size fallback, then the painter at
            // ContentScale.FIT, then the semantics modifier.
            ImageComposable.render(PainterModifierKt.paint(modifier2.then(sizeModifier), painter, ContentScale.FIT, 0.0f, colorFilter2, 22).then(modifier4), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ApplierWrapper updater = composer.endRestartGroup();
        if (updater != null) {
            updater.updater = new DrawPainterUpdate(painter, contentDescription, modifier2, colorTint, sourceChanged, defaultBits);
        }
    }
}
