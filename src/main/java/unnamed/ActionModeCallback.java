/*
 * Callbacks for when a support action mode starts or finishes, and a hook that may supply the mode
 * to start for a given callback.
 */
package unnamed;

public interface ActionModeCallback {
   void onSupportActionModeStarted(ActionModeBase mode);

   void onSupportActionModeFinished(ActionModeBase mode);

   ActionModeBase onWindowStartingSupportActionMode(SupportActionModeCallback callback);
}
