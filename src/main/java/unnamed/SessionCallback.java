package unnamed;

/**
 * Receives events as an integer code with a value, plus a separate finish notification.
 */
public interface SessionCallback {
   void onEvent(int code, Object value);

   void onFinished();
}
