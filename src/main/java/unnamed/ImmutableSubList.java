/*
 * A read-only window of length elements that starts at offset inside another immutable list. It
 * shares the delegate's backing array instead of copying it. Each index is checked against the
 * window length and then shifted by offset before it reaches the delegate.
 */
package unnamed;

public final class ImmutableSubList extends ImmutableListBase {
   public final ImmutableListBase delegate;
   public final transient int offset;
   public final transient int length;

   public ImmutableSubList(ImmutableListBase delegate, int offset, int length) {
      super((byte)0);
      this.delegate = delegate;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final int internalArrayEnd() {
      // The window's bounds are measured from the delegate's own start, so nested windows add up.
      // For example, a delegate start of 3, offset 2 and length 4 gives the array range 5 to 9.
      return this.delegate.internalArrayStart() + this.offset + this.length;
   }

   @Override
   public final int internalArrayStart() {
      return this.delegate.internalArrayStart() + this.offset;
   }

   @Override
   public final Object[] internalArray() {
      return this.delegate.internalArray();
   }

   @Override
   public final Object get(int index) {
      // Checking against length first rejects indexes that would be valid in the delegate but lie
      // outside this window.
      DataBundle.checkElementIndex(index, this.length);
      return this.delegate.get(index + this.offset);
   }

   @Override
   public final ImmutableListBase subList(int fromIndex, int toIndex) {
      DataBundle.checkPositionIndexes(fromIndex, toIndex, this.length);
      int start = this.offset;
      // The delegate is sliced with shifted bounds. With offset 2, a request for 1 to 3 asks the
      // delegate for 3 to 5.
      return this.delegate.subList(fromIndex + start, toIndex + start);
   }

   @Override
   public final int size() {
      return this.length;
   }
}
