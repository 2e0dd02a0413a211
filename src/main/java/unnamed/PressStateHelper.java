/*
 * Reads the platform tap timeout once at class load and checks whether a node's view sits inside a
 * group that delays its children's pressed state.
 */
package unnamed;

import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class PressStateHelper {
   public static final long tapTimeoutMillis;

   static {
      tapTimeoutMillis = (long)ViewConfiguration.getTapTimeout();
   }

   // True if any ancestor view group delays the pressed state of its children
   public static final boolean isChildPressDelayed(DocumentListener node) {
      ViewParent parent = ViewNodes.requireView(node).getParent();
      if (parent != null) {
         ViewParent current = parent;

         // The walk ends at the first parent that is not a ViewGroup, such as the root, and
         // returns false if no group asked for a delay.
         while(current instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)current;
            if (group.shouldDelayChildPressedState()) {
               return true;
            }

            current = group.getParent();
         }

         return false;
      } else {
         return false;
      }
   }
}
