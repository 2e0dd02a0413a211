/*
 * Runnable that performs one view action chosen by kind. The actions are sending an accessibility
 * event, taking focus with a deferred keyboard request, showing the soft keyboard with flag 0 or
 * 1, or calling one of four helpers with the view.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewActionRunnable implements Runnable {

   public final byte kind;
   public final View view;


   public ViewActionRunnable(View view, byte kind) {
      super();
      this.kind = kind;
      this.view = view;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         // Event type 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED.
         this.view.sendAccessibilityEvent(8);
         return;
      case 1:
         this.view.requestFocus();
         // The keyboard request runs in a later posted kind 3 task, after focus has been
         // requested.
         this.view.post(new ViewActionRunnable(this.view, (byte)3));
         return;
      case 2:
         ((InputMethodManager)this.view.getContext().getSystemService("input_method")).showSoftInput(this.view, 0);
         return;
      case 3:
         // Flag 1 is InputMethodManager.SHOW_IMPLICIT; kind 2 passes 0, meaning no flags.
         this.view.getContext().getSystemService(InputMethodManager.class).showSoftInput(this.view, 1);
         return;
      case 4:
         com.ixrevan.sns.internal.core.common.c1.c(this.view);
         return;
      case 5:
         com.ixrevan.sns.internal.core.common.h.g(this.view);
         return;
      case 6:
         com.ixrevan.sns.internal.core.common.h.e(this.view);
         return;
      default:
         com.ixrevan.sns.internal.core.common.h.c(this.view);
      }
   }
}
