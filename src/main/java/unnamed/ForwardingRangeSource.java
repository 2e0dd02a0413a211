/*
 * Range source that answers each query through its delegate's paired counterpart: length and
 * capacity trade places, as do range-at and inverse-range-at, and extent and alternate range. The
 * two arguments of containsSwapped are also reversed, and only getRange and isValid pass straight
 * through.
 */
package unnamed;

import android.util.Range;

public final class ForwardingRangeSource implements RangeSource {
   public final RangeSource delegate;

   /**
    * Wraps a delegate that supports swapping; each query is answered by the
    * delegate's counterpart for the other dimension.
    *
    * @param delegate The source to wrap.
    */
   public ForwardingRangeSource(RangeSource delegate) {
      // checkArgument refuses to wrap a delegate that does not report itself valid.
      PluginCallResolver.checkArgument(delegate.isValid());
      this.delegate = delegate;
   }

   @Override
   public final int getLength() {
      return this.delegate.getCapacity();
   }

   @Override
   public final Range getRange() {
      return this.delegate.getRange();
   }

   @Override
   public final boolean isValid() {
      return this.delegate.isValid();
   }

   @Override
   public final Range getRangeAt(int index) {
      return this.delegate.getInverseRangeAt(index);
   }

   @Override
   public final Range getInverseRangeAt(int index) {
      return this.delegate.getRangeAt(index);
   }

   @Override
   public final int getCapacity() {
      return this.delegate.getLength();
   }

   @Override
   public final Range getExtent() {
      return this.delegate.getAlternateRange();
   }

   @Override
   public final boolean containsSwapped(int from, int to) {
      // Arguments are reversed, so containsSwapped(2, 5) asks the delegate for containsSwapped(5,
      // 2).
      return this.delegate.containsSwapped(to, from);
   }

   @Override
   public final Range getAlternateRange() {
      return this.delegate.getExtent();
   }
}
