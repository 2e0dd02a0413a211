/*
 * Picks the base server URL for a given environment and server type. Selection runs in a fixed
 * order: the system-property override first, then the esign flag, then the N6 server type.
 * Otherwise a third host family is used, which also covers the default IDS_HUB type. Every
 * built-in host ends with a slash, while the override is returned exactly as set.
 */
package unnamed;

import ae.belvatro.libraryuaepass.business.Environment;
import ae.belvatro.libraryuaepass.business.configuration.ConfigurationHandler;

public final class UaePassUrls {

    private static final String IDS_HUB_SIGN_UP_URI = "uaepass.ae/signup";
    private static final String IDS_HUB_FORGET_CALLBACK_URI = "uaepass.ae/account-recovery";
    public static final ConfigurationHandler.ServerType DEFAULT_SERVER_TYPE = ConfigurationHandler.ServerType.IDS_HUB;

    /**
     * The system property uaepass.base.url (e.g. http://127.0.0.1:8080/), when set, stands for
     * every environment's hosts, such as a local stand-in server.
     */
    public static String getServerUrl(Environment environment, ConfigurationHandler.ServerType serverType, boolean esign) {
        String override = System.getProperty("uaepass.base.url");
        if (override != null) {
            return override;
        }
        // esign takes precedence: with esign true, the server type is never consulted.
        if (esign) {
            if (environment instanceof Environment.DEV) {
                return "https://dev-esign.uaepass.ae/";
            }
            if (environment instanceof Environment.QA) {
                return "https://qa-esign.uaepass.ae/";
            }
            if (environment instanceof Environment.STAGING) {
                return "https://stg-esign.uaepass.ae/";
            }
            if (environment instanceof Environment.PRODUCTION) {
                return "https://esign.uaepass.ae/";
            }
            // Reached when environment is null or is an Environment subtype other than the four
            // checked.
            throw new kotlin.NoWhenBranchMatchedException();
        }
        // A null serverType is not N6, so it falls through to the last host family.
        if (serverType == ConfigurationHandler.ServerType.N6) {
            if (environment instanceof Environment.DEV) {
                return "https://dev-ids.uaepass.ae/";
            }
            if (environment instanceof Environment.QA) {
                return "https://qa-ids.uaepass.ae/";
            }
            if (environment instanceof Environment.STAGING) {
                return "https://stg-ids.uaepass.ae/";
            }
            if (environment instanceof Environment.PRODUCTION) {
                return "https://ids.uaepass.ae/";
            }
            throw new kotlin.NoWhenBranchMatchedException();
        }
        // Default branch: IDS_HUB and any other non-N6 type land here, e.g. STAGING with IDS_HUB
        // returns the staging host of this family.
        if (environment instanceof Environment.DEV) {
            return "https://dev-id.uaepass.ae/";
        }
        if (environment instanceof Environment.QA) {
            return "https://qa-id.uaepass.ae/";
        }
        if (environment instanceof Environment.STAGING) {
            return "https://stg-id.uaepass.ae/";
        }
        if (environment instanceof Environment.PRODUCTION) {
            return "https://id.uaepass.ae/";
        }
        throw new kotlin.NoWhenBranchMatchedException();
    }

    static {
        java.util.Arrays.asList(new String[]{IDS_HUB_SIGN_UP_URI, IDS_HUB_FORGET_CALLBACK_URI});
    }
}
