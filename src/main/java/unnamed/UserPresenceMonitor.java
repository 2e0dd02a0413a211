/*
 * Tracks the user-present broadcast for an activity. register resets the presence flag and
 * registers a receiver for USER_PRESENT, unregister removes that receiver, and isUserPresent reads
 * the flag.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentFilter;

public final class UserPresenceMonitor {

   public final Activity activity;
   public MultiBroadcastReceiver receiver;
   public boolean userPresent;


   public UserPresenceMonitor(AppContext activity) {
      super();
      activity.getClass();
      this.activity = activity;
   }

   public final void register() {
      // A non-null receiver means one is already registered, so repeated calls do nothing until
      // unregister.
      if(this.receiver == null) {
         this.userPresent = false;
         MultiBroadcastReceiver receiver = new MultiBroadcastReceiver(this, (byte)4);
         this.receiver = receiver;
         IntentFilter filter = new IntentFilter("android.intent.action.USER_PRESENT");
         EnumEntriesFactory.registerReceiverCompat(this.activity, receiver, filter, 2);
      }

   }

   public final void unregister() {
      MultiBroadcastReceiver receiver = this.receiver;
      if(receiver != null) {
         // The field is cleared before unregistering, so a later register creates a fresh receiver
         // even if unregistering fails. Any Throwable from unregisterReceiver is swallowed.
         this.receiver = null;

         ResultFactory companion;
         try {
            companion = ResultBox.COMPANION;
            this.activity.unregisterReceiver(receiver);
         } catch (Throwable e) {
            // failures while unregistering are ignored
            companion = ResultBox.COMPANION;
         }

      }
   }

   public final boolean isUserPresent() {
      return this.userPresent;
   }
}
