package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Per-mechanism TLS setup strategy. isSupported reports runtime availability; isApplicable reports
 * whether a given socket fits.
 */
public interface SslSocketAdapter {

    /**
     * Returns the protocol selected on the given socket.
     */
    String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException;

    /**
     * Returns true if this adapter can handle {@code sslSocket}.
     */
    boolean isApplicable(SSLSocket sslSocket);

    /**
     * Returns true if this adapter is supported at runtime.
     */
    boolean isSupported();

    /**
     * Configures {@code sslSocket} for the given host name and protocols.
     */
    void configureTls(SSLSocket sslSocket, String hostname, List protocols) throws IOException, NoSuchMethodException;
}
