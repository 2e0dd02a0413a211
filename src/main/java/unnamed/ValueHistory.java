/*
 * Stack of values over a fixed root. push saves the current value and replaces it, pop restores
 * the last saved one, and reset empties the stack, returns to root and calls onReset.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ValueHistory implements Hook {
   public final Object root;
   public final ArrayList stack;
   public Object current;

   public ValueHistory(Object root) {
      this.root = root;
      this.stack = new ArrayList<>();
      this.current = root;
   }

   @Override
   public final void pop() {
      ArrayList stack = this.stack;
      // Popping with nothing pushed removes index -1, which throws IndexOutOfBoundsException.
      this.current = stack.remove(stack.size() - 1);
   }

   @Override
   public final Object peek() {
      return this.current;
   }

   @Override
   public final void push(Object value) {
      this.stack.add(this.current);
      this.current = value;
   }

   public final void reset() {
      this.stack.clear();
      this.current = this.root;
      this.onReset();
   }

   /**
    * By default this clears the root, so root must be a Buffer2 unless a subclass overrides this
    * method.
    */
   public void onReset() {
      ((Buffer2)this.root).clear();
   }
}
