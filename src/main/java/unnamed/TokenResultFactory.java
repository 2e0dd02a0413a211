/*
 * Decodes a token's claims into a DocumentSource. A JwtParseException is logged and yields an
 * empty claim map instead of failing.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public abstract class TokenResultFactory {

    public static final Logger LOGGER = new Logger("GetTokenResultFactory", new String[0]);

    public static DocumentSource parseToken(String token) {
        Map claims;
        try {
            claims = JwtDecoder.decode(token);
        } catch (JwtParseException e) {
            LOGGER.error("Error parsing token claims", e, new Object[0]);
            // Other exception types are not caught and propagate to the caller.
            claims = new HashMap<>();
        }
        DocumentSource source = new DocumentSource((byte) 19, false);
        source.claims = claims;
        return source;
    }
}
