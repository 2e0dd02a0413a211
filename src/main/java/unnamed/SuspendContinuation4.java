/*
 * Coroutine continuation that holds the locals of a suspendable TaskRunner.execute call. On
 * resumption it stores the result, sets the sign bit of label and calls execute again with itself.
 */
package unnamed;

public final class SuspendContinuation4 extends BaseContinuation {
	public String key;
	public int index;
	public int count;
	public Object result;
	public int label;
	public boolean flag;
	public TaskContext context;
	public String text;
	public TaskResult taskResult;
	public Object value;
	public TaskStep step;
	public TaskStage stage;
	public final TaskRunner runner;

	public SuspendContinuation4(TaskRunner runner, BaseContinuation completion) {
		super(completion);
		this.runner = runner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= 0x80000000;
		return this.runner.execute(false, this);
	}
}
