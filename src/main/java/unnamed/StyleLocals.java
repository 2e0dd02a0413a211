/*
 * Resolves the style provided through styleLocal. The result is remembered in composition, so it
 * is rebuilt only when the provided StyleData changes.
 */
package unnamed;

public abstract class StyleLocals {
    public static final ProvidedLocal styleLocal = new ProvidedLocal(new ResetAction((byte) 16));

    public static final ResolvedStyle rememberStyle(GroupComposer composer) {
        composer.startGroup(282942128);
        StyleData styleData = (StyleData) composer.consume(styleLocal);
        // When no style is provided, the group is ended early and null is returned, which keeps
        // startGroup and endGroup balanced.
        if (styleData == null) {
            composer.endGroup(false);
            return null;
        }
        boolean changed = composer.changed(styleData);
        Object rememberedValue = composer.rememberedValue();
        // A new ResolvedStyle is built only when the data changed or nothing has been remembered
        // yet.
        if (changed || rememberedValue == ComposerCache.EMPTY) {
            rememberedValue = new ResolvedStyle(styleData.first, styleData.second, styleData.third, styleData.fourth);
            composer.updateRememberedValue(rememberedValue);
        }
        ResolvedStyle resolvedStyle = (ResolvedStyle) rememberedValue;
        composer.endGroup(false);
        return resolvedStyle;
    }
}
