/*
 * Captures a scope, a content function, a state, three further values and a changed mask, so that
 * one Renderer.render call can be replayed later. invoke takes the Composer and a Number whose
 * value is unused, and passes every captured value plus recomputed flags to the renderer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda4 extends Lambda implements Function2 {
    public final Scope2 $scope;
    public final Function1 $content;
    public final State $expanded$delegate;
    public final Composer3 $anchorBounds$delegate;
    public final Slots $screenWidth$delegate;
    public final Block $screenHeight$delegate;
    public final int $$changed;

    public ContentLambda4(Scope2 row, Function1 modifier2,
                          State effect, Composer3 viewHolderProvider,
                          Slots viewPoolMap, Block ctx, int composer2) {
        // Arity 2 matches the two parameters that invoke takes.
        super(2);
        this.$scope = row;
        this.$content = modifier2;
        this.$expanded$delegate = effect;
        this.$anchorBounds$delegate = viewHolderProvider;
        this.$screenWidth$delegate = viewPoolMap;
        this.$screenHeight$delegate = ctx;
        this.$$changed = composer2;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int flags;
        Composer composer = (Composer) p0;
        ((Number) p1).intValue();
        // Bit 0 is set on the stored mask before Flags.updateChangedFlags sees it; a stored 4
        // becomes 5.
        flags = Flags.updateChangedFlags(this.$$changed | 1);
        Renderer.render($scope, $content, $expanded$delegate,
                $anchorBounds$delegate,
                $screenWidth$delegate,
                $screenHeight$delegate,
                composer, flags);
        return Unit.INSTANCE;
    }
}
