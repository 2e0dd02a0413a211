/*
 * Callback extending BaseCallback with a completion signal and per-phase results.
 */
package unnamed;

public interface ActionCallback extends BaseCallback {
    void onComplete();

    void onResult(ActionResult result, Phase phase);
}
