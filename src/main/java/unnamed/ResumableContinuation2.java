/*
 * Carries the state of a suspended call to Dispatcher.updateEachWidget. invokeSuspend stores the
 * resumed result, sets the top bit of label and calls updateEachWidget again with nulls and this
 * continuation as its last argument.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;

public final class ResumableContinuation2 extends Continuation2 {
  public Context context;
  public ThemeMode store;
  public Iterator iterator;
  public boolean finished;
  public Object result;
  public int label;
  public final Dispatcher owner;

  public ResumableContinuation2(Dispatcher dispatcher, Continuation2 cont) {
    super(cont);
    this.owner = dispatcher;
  }

  @Override
  public final Object invokeSuspend(java.lang.Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.updateEachWidget(null, null, null, false, this);
  }
}
