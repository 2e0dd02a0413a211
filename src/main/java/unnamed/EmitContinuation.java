/*
 * Continuation that resumes TransformingCollector.emit: it stores the resumed result, sets the top
 * bit of label and calls emit again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl{
	public final TransformingCollector collector;
	public int label;
	public Object result;
	
	public EmitContinuation(TransformingCollector collector, Continuation completion){
		super(completion);
		this.collector = collector;
	}
	
	@Override
	public final Object invokeSuspend(Object s){
		this.result = s;
		this.label |= Integer.MIN_VALUE;
		return this.collector.emit(null, this);
	}
}
