/*
 * Compose host view whose Content invokes the function held in contentState with the current
 * composer, and whose flag answers whether composition is created on window attach.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function2;

public final class ComposeHostView
        extends ComposeViewBase {
    /**
     * Starts as ContentDefaults.EMPTY and is read on each run of Content.
     */
    public final LazyHolder contentState = AppUtils.newState(ContentDefaults.EMPTY);
    public boolean shouldCreateComposition;

    public ComposeHostView(Context context) {
        super(context, null);
    }

    @Override
    public final void Content(int changed, Composer composer) {
        composer.startRestartGroup(576708319);
        // dirty gets 4 if the composer reports this view changed, else 2, merged with the caller's
        // bits; shouldExecute then gets bit 0 and whether the low two bits differ from 2.
        int dirty = (composer.changed(this) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ((Function2) this.contentState.getValue()).invoke(composer, 0);

        } else {
            composer.skipToGroupEnd();

        }

        Slot slot = composer.endRestartGroup();
        // When the restart group returns a slot, its update block is set to a DispatchFunction
        // holding the same changed bits and this view.
        if (slot != null) {
            slot.updateBlock = new DispatchFunction((byte) 12, changed, this);
        }

    }


    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

}
