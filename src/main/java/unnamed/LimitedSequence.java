/*
 * Sequence holding a source and a non-negative count, with iteration done by LimitedIterator. drop
 * folds successive drops into one count.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class LimitedSequence implements Sequence, SequenceOp {
  public final Sequence source;
  public final int count;

  public LimitedSequence(Sequence sequence, int count) {
    this.source = sequence;
    this.count = count;
    if (count < 0) {
      String message = "count must be non-negative, but was " + count + ".";
      throw new IllegalArgumentException(message.toString());
    }
  }

  @Override
  public final Sequence drop(int n) {
    int count = this.count + n;
    // Example: count 3 with drop(2) gives a new sequence over the same source with count 5. If the
    // sum overflows to a negative value, this sequence is wrapped instead.
    return count < 0 ? new LimitedSequence(this, n) : new LimitedSequence(this.source, count);
  }

  @Override
  public final Iterator iterator() {
    return new LimitedIterator(this);
  }
}
