/*
 * Runnable that moves an AudioSource through one of two steps chosen by kind. Kind 0 starts a
 * source whose state index is 0, and any other kind pushes the enabled flag onto the source. Both
 * steps raise a check failure when the state index is 2. Starting hands the enabled flag on by
 * queuing a kind 1 task on the source's executor, so the flag is applied in a separate task.
 */
package unnamed;

public final class AudioSourceTask implements Runnable {

   public final byte kind;
   public final AudioSource source;
   public final boolean enabled;


   public AudioSourceTask(AudioSource source, boolean enabled, byte kind) {
      super();
      this.kind = kind;
      this.source = source;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      boolean enabled = this.enabled;
      AudioSource source = this.source;
      int stateIndex;
      switch(kind) {
      case 0:
         stateIndex = MathOps.stateIndex(source.state);
         if(stateIndex != 0) {
            if(stateIndex == 2) {
               CoroutineErrors.failCheck("AudioSource is released");
            }
         } else {
            // Start path: reset the callback reference and active flag, set raw state 2, queue the
            // enabled update, then notify through onStarted.
            source.callbackRef.set((Object)null);
            source.active.set(false);
            source.setState(2);
            source.executor.execute(new AudioSourceTask(source, enabled, (byte)1));
            source.onStarted();
         }
         break;
      default:
         stateIndex = MathOps.stateIndex(source.state);
         if(stateIndex == 0 || stateIndex == 1) {
            // Only a changed flag is stored. applyEnabled runs only when the raw state field is 2.
            // In other states the new value is kept for later.
            if(source.enabled != enabled) {
               source.enabled = enabled;
               if(source.state == 2) {
                  source.applyEnabled();
               }
            }
         } else if(stateIndex == 2) {
            CoroutineErrors.failCheck("AudioSource is released");
         }
      }

   }
}
