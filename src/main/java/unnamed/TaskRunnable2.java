/*
 * Runnable that packs three unrelated tasks into one class. Each constructor sets kind and stores
 * its arguments in the generic slots, and run switches on kind to read them back. Kind 0 schedules
 * a future on an executor, kind 1 assigns transition names to two lists of views, and kind 2
 * delivers a code, error, data and headers result to a callback.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class TaskRunnable2 implements Runnable {
   public final byte kind;
   public final int count;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

   public TaskRunnable2(ExecutorHolder holder, List first, List second, int count, Runnable callback) {
      this.kind = 0;
      // Slot use differs per constructor: here fourth holds the executor holder, while the result
      // constructor stores its holder in first.
      this.fourth = holder;
      this.first = first;
      this.second = second;
      this.count = count;
      this.third = callback;
   }

   public TaskRunnable2(ProcessorHolder holder, int code, Exception error, byte[] data, Map headers) {
      this.kind = 2;
      this.first = holder;
      this.count = code;
      this.second = error;
      this.third = data;
      this.fourth = headers;
   }

   public TaskRunnable2(int count, ArrayList views, ArrayList names, ArrayList otherViews, ArrayList otherNames) {
      this.kind = 1;
      this.count = count;
      this.first = views;
      this.second = names;
      this.third = otherViews;
      this.fourth = otherNames;
   }

   @Override
   public final void run() {
      byte kind = this.kind;
      int i = 0;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      Object fourth = this.fourth;
      switch (kind) {
         case 0: {
            // Kind 0 does not read the lists or the callback here; the CallbackTask receives this
            // object, and the listener runs with the future on the holder's executor.
            PendingFuture future = FutureUtils.future(new CallbackTask(this));
            ((ExecutorHolder)fourth).executor.execute(new FutureListener((byte) 2, this, future, false));
            return;
         }
         case 1:
            // Each list must have at least count elements: step i names views[i] from names[i] and
            // otherViews[i] from otherNames[i].
            for (; i < this.count; ++i) {
               View view = (View)((ArrayList)first).get(i);
               String name = (String)((ArrayList)second).get(i);
               WeakHashMap tags = ViewCompatTags.TAGS;
               ViewCompatStore.setTransitionName(view, name);
               ViewCompatStore.setTransitionName((View)((ArrayList)third).get(i), (String)((ArrayList)fourth).get(i));
            }
            return;
         // Only the result constructor sets kind 2, so the default branch casts the slots to
         // holder, Exception, byte[] and Map.
         default: {
            ProcessorHolder holder = (ProcessorHolder)first;
            Exception error = (Exception)second;
            byte[] data = (byte[])third;
            Map headers = (Map)fourth;
            ((Callback)holder.listener).onResult(holder.tag, this.count, error, data, headers);
            return;
         }
      }
   }
}
