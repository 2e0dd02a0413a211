/*
 * The only write to the volatile token sets it to null, so getToken returns null whether or not
 * fetchInstance has run.
 */
package app.device;

// The push token the app registered with its push service. No push service is bundled here, so
// there is no token to fetch.
final class TokenFetcher {
    private static volatile String token;

    private TokenFetcher() {
    }

    static void fetchInstance() {
        token = null;
    }

    static String getToken() {
        return token;
    }
}
