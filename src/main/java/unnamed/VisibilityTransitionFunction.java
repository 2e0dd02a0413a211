/*
 * Picks the animation spec for a visibility transition from a StateSnapshot, with kind choosing
 * between two rules. Kind 0 yields TransitionDefaults.alternateSpec. Any other kind yields the
 * enter settings' slide spec when entering and the exit settings' slide spec when exiting, falling
 * back to TransitionDefaults.defaultSpec.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class VisibilityTransitionFunction extends KotlinLambda implements Function1 {
    public final byte kind;
    public final VisibilityTransitionNode node;

    public VisibilityTransitionFunction(VisibilityTransitionNode transitionNode, byte b) {
        super(1);
        this.kind = b;
        this.node = transitionNode;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.kind;
        VisibilityTransitionNode transitionNode = this.node;
        switch (b) {
            case 0:
                StateSnapshot stateSnapshot = (StateSnapshot) obj;
                VisibilityPhase preEnter = VisibilityPhase.PreEnter;
                VisibilityPhase visible = VisibilityPhase.Visible;
                MotionSpec motionSpec = null;
                // In every branch motionSpec ends as null or alternateSpec, so this case returns
                // alternateSpec each time.
                if (!stateSnapshot.isTransitioningTo(preEnter, visible)) {
                    if (stateSnapshot.isTransitioningTo(visible, VisibilityPhase.PostExit)) {
                        TransitionSettings exitSettings = transitionNode.exit.settings;
                    } else {
                        motionSpec = TransitionDefaults.alternateSpec;
                    }
                }
                if (motionSpec != null) {
                    return motionSpec;
                }
                return TransitionDefaults.alternateSpec;
            // Every kind other than 0 lands here, not only 1.
            default:
                StateSnapshot stateSnapshot2 = (StateSnapshot) obj;
                VisibilityPhase preEnter2 = VisibilityPhase.PreEnter;
                VisibilityPhase visible2 = VisibilityPhase.Visible;
                MotionSpec motionSpec2;
                // PreEnter to Visible counts as entering and Visible to PostExit as exiting; for
                // example, an exit whose settings have no slide returns defaultSpec.
                if (stateSnapshot2.isTransitioningTo(preEnter2, visible2)) {
                    SlideSettings slide = transitionNode.enter.settings.slide;
                    motionSpec2 = slide != null ? slide.spec : TransitionDefaults.defaultSpec;
                } else if (stateSnapshot2.isTransitioningTo(visible2, VisibilityPhase.PostExit)) {
                    SlideSettings slide2 = transitionNode.exit.settings.slide;
                    motionSpec2 = slide2 != null ? slide2.spec : TransitionDefaults.defaultSpec;
                } else {
                    motionSpec2 = TransitionDefaults.defaultSpec;
                }
                return motionSpec2;
        }
    }
}
