/*
 * Function0 that, when invoked, checks whether the controller can move one step in a direction
 * and, if so, launches an ActionLauncher for that step in the given scope. The kind byte picks the
 * direction: 0 and 2 go to the previous step, 1 and any other value go to the next.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ConditionalLaunchAction implements Function0 {

    public final byte kind;
    /**
     * The controller is both asked whether the move is allowed and handed to the launched
     * ActionLauncher.
     */
    public final ActionController controller;
    public final ActionScope scope;

    public ConditionalLaunchAction(ActionController actionController, ActionScope actionScope, byte b) {
        this.kind = b;
        this.controller = actionController;
        this.scope = actionScope;
    }

    @Override
    public final Object invoke() {
        boolean z;
        boolean z2;
        // The Boolean returned only says whether the can-go check passed and a launch was
        // requested; false means nothing was launched.
        switch (kind) {
            case 0:
                ActionController actionController = this.controller;
                ActionScope actionScope = this.scope;
                if (actionController.canGoPrevious()) {
                    // ActionLauncher's byte is 0 for the previous step, matching the canGoPrevious
                    // check; case 1 and the default case pass 1 after canGoNext.
                    CoroutineLauncher.launch(actionScope, null, null, new ActionLauncher(actionController, null, (byte) 0), 3);
                    z2 = true;
                } else {
                    z2 = false;
                }
                return Boolean.valueOf(z2);
            case 1:
                ActionController actionController2 = this.controller;
                ActionScope actionScope2 = this.scope;
                if (actionController2.canGoNext()) {
                    CoroutineLauncher.launch(actionScope2, null, null, new ActionLauncher(actionController2, null, (byte) 1), 3);
                    z = true;
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
            case 2:
                ActionController actionController3 = this.controller;
                ActionScope actionScope3 = this.scope;
                if (actionController3.canGoPrevious()) {
                    CoroutineLauncher.launch(actionScope3, null, null, new ActionLauncher(actionController3, null, (byte) 0), 3);
                    z2 = true;
                } else {
                    z2 = false;
                }
                return Boolean.valueOf(z2);
            default:
                ActionController actionController4 = this.controller;
                ActionScope actionScope4 = this.scope;
                if (actionController4.canGoNext()) {
                    CoroutineLauncher.launch(actionScope4, null, null, new ActionLauncher(actionController4, null, (byte) 1), 3);
                    z = true;
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
        }
    }
}
