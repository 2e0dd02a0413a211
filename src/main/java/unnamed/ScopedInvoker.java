/*
 * Holds every argument of one ComposerFocusBorder call and, when invoked with a composer, repeats
 * that call with the same stored values and recomputed flags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScopedInvoker implements Function2 {
    public final Scope scope;
    public final long primaryValue;
    public final long secondaryValue;
    public final String text;
    public final Function0 onAction;
    public final String primaryLabel;
    public final String secondaryLabel;
    public final Modifier2 modifier;
    /**
     * defaults is narrowed to a short in the constructor, so only the low 16 bits of the passed
     * int are kept.
     */
    public final int changed;
    public final short defaults;

    public ScopedInvoker(Scope scope, long primaryValue, long secondaryValue, String text, Function0 onAction, String primaryLabel, String secondaryLabel, Modifier2 modifier, int changed, int defaults) {
        this.scope = scope;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.text = text;
        this.onAction = onAction;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = (short) defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // The second argument is only null-checked through getClass and then ignored; the flags
        // passed on come from the stored changed with its lowest bit set, run through
        // TypefaceSink.flagsOf.
        UiComposer composer = (UiComposer) composerObject;
        ((Integer) changedObject).getClass();
        int updatedChanged = TypefaceSink.flagsOf(this.changed | 1);
        Scope scope = this.scope;
        long primaryValue = this.primaryValue;
        long secondaryValue = this.secondaryValue;
        String text = this.text;
        Function0 onAction = this.onAction;
        String primaryLabel = this.primaryLabel;
        String secondaryLabel = this.secondaryLabel;
        Modifier2 modifier = this.modifier;
        short defaults = this.defaults;
        MessageComposerHelpers.ComposerFocusBorder(scope, primaryValue, secondaryValue, text, onAction, primaryLabel, secondaryLabel, modifier, composer, updatedChanged, defaults);
        // Unit.INSTANCE is returned because Function2 must yield an object.
        return Unit.INSTANCE;
    }
}
