/*
 * Adds nothing to BaseSessionRequest; it only forwards the client and params.
 */
package unnamed;

public final class SessionRequest extends BaseSessionRequest {

    public SessionRequest(SessionClient client, SessionParams params) {
        super(client, params);
    }
}
