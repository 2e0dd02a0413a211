/*
 * Sequence that pairs a source with a transform function. Iteration is delegated to
 * TransformingIterator, which receives this object.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class TransformingSequence implements Sequence {
  public final Sequence source;
  public final Function1 transform;

  public TransformingSequence(Sequence sequence, Function1 transformer) {
    source = sequence;
    transform = transformer;
  }

  @Override
  public final Iterator iterator() {
    return new TransformingIterator(this);
  }
}
