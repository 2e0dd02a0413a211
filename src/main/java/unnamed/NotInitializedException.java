/*
 * A single shared instance, built at class load with a fixed message, signals use before
 * initialization completes.
 */
package unnamed;

public final class NotInitializedException extends BaseException {
	public static final NotInitializedException INSTANCE;

	public NotInitializedException(String message) {
		super(message);
	}

	static {
		INSTANCE = new NotInitializedException("Zendesk.instance() was called before initialization was completed.");
	}
}
