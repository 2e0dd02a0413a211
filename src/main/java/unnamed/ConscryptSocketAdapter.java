/*
 * Applies Conscrypt TLS settings to sockets that Conscrypt.isConscrypt accepts. configureTls turns
 * on session tickets and sets the ALPN protocol list, and getSelectedProtocol reads the
 * application protocol back; other sockets are left alone.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapter implements SslSocketAdapter {
    public static final ConscryptAdapterCompanion COMPANION = new ConscryptAdapterCompanion();

    @Override
    public final boolean isSupported() {
        boolean conscryptAvailable = ConscryptPlatform.conscryptAvailable;
        // Support is decided by PlatformChecker.check() alone.
        return PlatformChecker.check();
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        if (isApplicable(socket)) {
            return Conscrypt.getApplicationProtocol(socket);
        } else {
            return null;
        }
    }

    @Override
    public final boolean isApplicable(SSLSocket socket) {
        return Conscrypt.isConscrypt(socket);
    }

    @Override
    public final void configureTls(SSLSocket socket, String hostname, List protocols) {
        // Throws NullPointerException when protocols is null, even for sockets that are not
        // Conscrypt sockets.
        protocols.getClass();
        if (isApplicable(socket)) {
            Conscrypt.setUseSessionTickets(socket, true);
            ProtocolUnit protocolUnit = ProtocolUnit.INSTANCE;
            // Protocol objects become their ALPN name strings, which are then copied into an array
            // for Conscrypt.
            List protocolStrings = ListUtils.alpnProtocolNames(protocols);
            String[] protocolStringsArray = (String[]) protocolStrings.toArray(new String[0]);
            Conscrypt.setApplicationProtocols(socket, protocolStringsArray);
        }
    }
}
