/*
 * Script value wrapping a primitive boolean: it converts to the text "true" or "false" and to 1.0
 * or 0.0, compares by value, and accepts only a toString method call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class BooleanValue implements ScriptValue {
   public final boolean value;

   public BooleanValue(Boolean val) {
      // A null Boolean becomes false, so the field is never unboxed from null.
      this.value = val == null ? false : val;
   }

   @Override
   public final Boolean getValue() {
      return this.value;
   }

   @Override
   public final String asString() {
      return Boolean.toString(this.value);
   }

   @Override
   public final Double asNumber() {
      return true == this.value ? 1.0 : 0.0;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BooleanValue)) {
         return false;
      } else {
         BooleanValue that = (BooleanValue)other;
         return this.value == that.value;
      }
   }

   @Override
   public final Iterator getIterator() {
      // Booleans are not iterable here; callers get null, not an empty iterator.
      return null;
   }

   @Override
   public final int hashCode() {
      // Matches the boxed Boolean's hash, so values that are equal under equals hash alike.
      return Boolean.valueOf(this.value).hashCode();
   }

   @Override
   public final ScriptValue invoke(String name, ScriptContext context, ArrayList args) {
      // Any other name throws; with value true and name "length" the message is "true.length is
      // not a function."
      if (!"toString".equals(name)) {
         throw new IllegalArgumentException(Boolean.toString(this.value) + "." + name + " is not a function.");
      }
      return new StringValue(Boolean.toString(this.value));
   }

   @Override
   public final ScriptValue copy() {
      return new BooleanValue(this.value);
   }

   @Override
   public final String toString() {
      return String.valueOf(this.value);
   }
}
