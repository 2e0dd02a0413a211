/*
 * Receiver for a network call's outcome: either a failure with its error, or a response.
 */
package unnamed;

public interface NetworkCallback {
    void onFailure(NetworkError error);
    void onResponse(NetworkResponse response);
}
