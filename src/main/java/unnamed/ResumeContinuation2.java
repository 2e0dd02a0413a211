/*
 * Continuation frame for StagePipeline.run. label holds the resume point, and the typed and Object
 * fields keep that function's locals across suspensions. Because run receives null for every other
 * argument, it must rebuild all of its state from this frame when it resumes.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumeContinuation2 extends xl1 {
   public int label;
   public Object result;
   public boolean spilledFlag;
   public ScreenProvider screenProvider;
   public Object firstSpill;
   public float spilledFloat;
   public StageInput stageInput;
   public StageBuffer stageBuffer;
   public Object secondSpill;
   public Object thirdSpill;
   public StageFrame stageFrame;
   public Object fourthSpill;
   public Object fifthSpill;
   public Object sixthSpill;
   public Object seventhSpill;
   public Object eighthSpill;

   public ResumeContinuation2(Continuation continuation) {
      super(continuation);
   }

   // Stores the resume value, flags the call as resumed and re-enters the suspend function.
   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label |= Integer.MIN_VALUE;
      return StagePipeline.run(null, null, null, null, null, null, null, this);
   }
}
