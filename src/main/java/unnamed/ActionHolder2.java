/*
 * Copies the action callback and its configuration out of a builder into two final fields when
 * constructed.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ActionHolder2 {
    public final Function0 onAction;
    public final ActionConfig config;

    public ActionHolder2(ActionBuilder builder) {
        this.onAction = (Function0) builder.onAction;
        this.config = (ActionConfig) builder.config;
    }
}
