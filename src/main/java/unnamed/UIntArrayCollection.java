/*
 * Read-only Collection view of an int array, with elements exposed as UInt values. Membership
 * tests unwrap each UInt's data and search the array through IntArrays. Every mutator throws
 * UnsupportedOperationException. Iteration and array conversion are delegated to ArrayIterator and
 * CollectionToArray.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class UIntArrayCollection implements Collection, MappedMarker {
   /**
    * The backing array is held by reference, and size, isEmpty, hashCode and toString read it
    * directly.
    */
   public final int[] storage;

   public UIntArrayCollection(int[] storage) {
      this.storage = storage;
   }

   @Override
   public final boolean add(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public final boolean addAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public final void clear() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public final boolean contains(Object element) {
      // Any argument that is not a UInt, including null, is reported as absent.
      if (!(element instanceof UInt)) {
         return false;
      }
      return IntArrays.contains(((UInt) element).data, this.storage);
   }

   @Override
   public final boolean containsAll(Collection elements) {
      // An empty argument collection returns true. Otherwise the first element that is not a UInt,
      // or not in the array, returns false. Example: storage {1, 2} checked against {UInt 1, UInt
      // 3} returns false at the second element.
      if (!elements.isEmpty()) {
         for (Object element : elements) {
            if (element instanceof UInt && IntArrays.contains(((UInt) element).data, this.storage)) {
               continue;
            }
            return false;
         }
      }
      return true;
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof UIntArrayCollection) {
         int[] otherStorage = ((UIntArrayCollection) other).storage;
         // Compares the array references, not their contents
         if (this.storage.equals(otherStorage)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // The hash comes from the array's element values through Arrays.hashCode.
      return Arrays.hashCode(this.storage);
   }

   @Override
   public final boolean isEmpty() {
      return this.storage.length == 0;
   }

   @Override
   public final Iterator iterator() {
      return new ArrayIterator(this.storage, (byte) 4);
   }

   @Override
   public final boolean remove(Object element) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public final boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public final boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public final int size() {
      return this.storage.length;
   }

   @Override
   public final Object[] toArray(Object[] array) {
      return CollectionToArray.toArray(this, array);
   }

   @Override
   public final String toString() {
      return "UIntArray(storage=" + Arrays.toString(this.storage) + ")";
   }

   @Override
   public final Object[] toArray() {
      return CollectionToArray.toArray(this);
   }
}
