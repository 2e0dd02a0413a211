/*
 * Holds the state that a suspended ProcessingOps.process call keeps between resumptions: the
 * resumed result, a label, one saved function and eight saved objects. invokeSuspend stores the
 * result, sets the sign bit of label, and calls process again with every argument null, so this
 * object's fields carry its data.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ProcessingContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public Object savedFirst;
   public Object savedSecond;
   public Object savedThird;
   public Function1 savedBlock;
   public Object savedFourth;
   public Object savedFifth;
   public Object savedSixth;
   public Object savedSeventh;
   public Object savedEighth;

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Sets only the sign bit and keeps the low bits of label as they were.
      this.label |= Integer.MIN_VALUE;
      return ProcessingOps.process(null, null, null, null, null, null, null, this);
   }

   public ProcessingContinuation(Continuation s) {
      super(s);
   }
}
