/*
 * Observer that, on any change, marks itself called, passes the held SignInHubActivity's k and l
 * fields to setResult, and finishes that activity. The changed value is ignored, and toString
 * delegates to the holder.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class SignInResultObserver implements LiveDataObserver {
   public boolean called = false;
   public final ActivityHolder holder;

   public SignInResultObserver(LoaderOwner owner, ActivityHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onChanged(Object value) {
      this.called = true;
      SignInHubActivity activity = (SignInHubActivity)this.holder.activity;
      activity.setResult(activity.k, activity.l);
      activity.finish();
   }

   @Override
   public final String toString() {
      return this.holder.toString();
   }
}
