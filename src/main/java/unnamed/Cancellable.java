package unnamed;

/**
 * Contract for work that is started and may later be cancelled.
 */
public interface Cancellable {

    void start();

    void cancel();
}
