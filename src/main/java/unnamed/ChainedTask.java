/*
 * Runs first, then second, with second run in a finally block, so it runs even when first throws.
 */
package unnamed;

public final class ChainedTask extends Task {
	public final Task first;
	public final Task second;

	public ChainedTask(Task first, Task second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public final void run() {
		Task second = this.second;

		try {
			this.first.run();
		} finally {
			second.run();
		}
	}
}
