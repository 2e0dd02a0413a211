/*
 * Adapts a Block to a two-argument function. invoke takes a Composer and an Integer and renders
 * the block with one of two renderers, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BlockInvoker implements Function2 {
    public final byte kind;
    public final Block block;

    public BlockInvoker(Block block, int i, byte b) {
        this.kind = b;
        this.block = block;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Kind 0 renders through WidgetRenderUseCase and any other value through
        // DragHandleRenderer, each with its own fixed changed-flags value.
        switch (this.kind) {
            case 0:
                WidgetRenderUseCase.render(this.block, composer, Flags.updateChangedFlags(7));
                return Unit.INSTANCE;
            default:
                DragHandleRenderer.render(this.block, composer, Flags.updateChangedFlags(55));
                return Unit.INSTANCE;
        }
    }
}
