/*
 * Runnable base that runs execute and hands any Exception to the optional callback. With no
 * callback the exception is dropped, and Errors are not caught.
 */
package unnamed;

public abstract class CallbackRunnable implements Runnable {
   public final ErrorCallback callback;

   public CallbackRunnable() {
      this.callback = null;
   }

   public CallbackRunnable(ErrorCallback callback) {
      this.callback = callback;
   }

   public abstract void execute();

   @Override
   public final void run() {
      try {
         this.execute();
      } catch (Exception e) {
         ErrorCallback callback = this.callback;
         if (callback != null) {
            callback.onError(e);
            return;
         }

         return;
      }

   }
}
