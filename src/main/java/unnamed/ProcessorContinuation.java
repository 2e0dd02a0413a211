/*
 * Resumption state for Processor.process: on resume it saves the result, sets the top bit of label
 * and calls process again with itself.
 */
package unnamed;

public final class ProcessorContinuation
        extends ContinuationBase {
    
    public Object result;
    public int label;
    public final Processor owner;
    
    public ProcessorContinuation(Processor owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, this);
    }
}
