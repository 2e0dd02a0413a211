/*
 * Executor that runs each task synchronously on the calling thread, so exceptions from the task
 * reach the caller.
 */
package unnamed;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
  INSTANCE;

  @Override
  public void execute(Runnable command) {
    command.run();
  }

  @Override
  public String toString() {
    return "DirectExecutor";
  }
}
