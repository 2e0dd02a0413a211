/*
 * Resumes DocumentSource.load. It stores the result, sets label's top bit and calls load with this
 * continuation. COROUTINE_SUSPENDED passes through unchanged, and any other return is wrapped in a
 * ResultBox.
 */
package unnamed;

public final class SuspendResultContinuation extends Continuation2 {
  public Object result;
  public int label;
  public final DocumentSource owner;

  public SuspendResultContinuation(DocumentSource documentSource, Continuation2 cont) {
    super(cont);
    this.owner = documentSource;
  }

  @Override
  public final Object invokeSuspend(java.lang.Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    Object v = owner.load(null, null, this);
    if (v == CoroutineSingletons.COROUTINE_SUSPENDED) return v;
    return new ResultBox(v);
  }
}
