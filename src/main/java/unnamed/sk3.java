/*
 * Iterates a sequence built from c: the first value comes from c.a and each later one from c.b
 * applied to the previous value. A null value ends the sequence. Each value is computed on the
 * first hasNext or next call after the previous value was handed out.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class sk3 implements Iterator, fj4 {
   public Object a;
   public final tk3 c;
   // -2: not started, -1: value handed out, 0: finished, 1: value ready
   public int b;

   public sk3(tk3 c) {
      this.c = c;
      this.b = -2;
   }

   public final void a() {
      Object next;
      if (this.b == -2) {
         next = this.c.a.invoke();
      } else {
         Function1 nextFunction = this.c.b;
         next = nextFunction.invoke(this.a);
      }

      this.a = next;
      // A null result moves the state to finished (0), so later calls never invoke c again.
      this.b = next == null ? 0 : 1;
   }

   @Override
   public final boolean hasNext() {
      if (this.b < 0) {
         this.a();
      }

      return this.b == 1;
   }

   @Override
   public final Object next() {
      if (this.b < 0) {
         this.a();
      }

      if (this.b != 0) {
         Object next = this.a;
         this.b = -1;
         return next;
      }

      // When the sequence is finished, next calls u47.r() and then returns null.
      u47.r();
      return null;
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
