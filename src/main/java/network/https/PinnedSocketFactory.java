/*
 * Extends SSLSocketFactory by forwarding every call to the default factory of HttpsURLConnection.
 * Every createSocket overload and both cipher-suite lists come straight from that delegate, so
 * sockets, handshakes and suites are the platform defaults, and this class adds no checks of its
 * own.
 */
package network.https;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

// The TLS socket factory HttpsFetcher can hand its connections; it makes the platform's sockets,
// and the pins are checked by HttpsFetcher once a connection is up.
class PinnedSocketFactory extends SSLSocketFactory {
    /**
     * Read once when the instance is made, so a default changed later through
     * setDefaultSSLSocketFactory does not reach an existing instance.
     */
    private final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; with autoClose true, closing the TLS socket
        // also closes s.
        return delegate.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
