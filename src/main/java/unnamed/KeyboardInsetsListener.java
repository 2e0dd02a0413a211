/*
 * Turns window inset animation callbacks into keyboard events sent to the host. j reads the view's
 * root insets and stores a density-scaled height and a hidden flag in the host's shared state.
 * When animate is set, j also updates the host's animating flag, then dispatches a "will" event. f
 * only decides between the two "did" events and dispatches the height j stored last, without
 * measuring again. Neither method dispatches anything when the root insets are null.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class KeyboardInsetsListener extends e81 {

   public final boolean animate;
   public final KeyboardInsetsHost host;

   public KeyboardInsetsListener(KeyboardInsetsHost host, boolean animate) {
      super(0);
      this.host = host;
      this.animate = animate;
   }

   @Override
   public final void f(oi9 animation) {
      View view = this.host.view;
      WeakHashMap tags = k99.a;
      ej9 rootInsets = e99.a(view);
      if (rootInsets == null) {
         return;
      } else {
         String event;
         if (rootInsets.a.q(8)) {
            event = "keyboardDidShow";
         } else {
            event = "keyboardDidHide";
         }

         this.host.dispatch(this.host.state.height, event, false);
      }
   }

   @Override
   public final dp6 j(oi9 animation, dp6 bounds) {
      KeyboardState state = this.host.state;
      View view = this.host.view;
      WeakHashMap tags = k99.a;
      ej9 rootInsets = e99.a(view);
      if (rootInsets == null) {
         return bounds;
      } else {
         bj9 insets = rootInsets.a;
         boolean visible = insets.q(8);
         int height = 0;
         if (visible) {
            // The inset value d is divided by the host density and rounded, so 840 / 2.625 gives
            // 320; the height stays 0 when the query with 8 is false.
            height = Math.round(insets.g(8).d / this.host.density);
         }

         state.height = height;
         // hidden is true only when insets report visible yet the rounded height is 0.
         state.hidden = visible && state.height == 0;
         if (this.animate) {
            this.host.setAnimating(visible);
         }

         String event;
         if (visible) {
            event = "keyboardWillShow";
         } else {
            event = "keyboardWillHide";
         }

         this.host.dispatch(state.height, event, false);
         return bounds;
      }
   }
}
