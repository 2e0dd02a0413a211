/*
 * TLS platform backed by its own Conscrypt security provider. It builds SSL contexts and socket
 * factories, sets up ALPN on sockets and supplies the default trust manager. conscryptAvailable is
 * computed once at class load and is true only when Conscrypt classes load, report themselves
 * available and have a supported version; it can be read before constructing an instance. Checked
 * exceptions from JSSE calls are rethrown unchecked through sneakyThrow.
 */
package unnamed;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.conscrypt.Conscrypt;
import org.conscrypt.ConscryptHostnameVerifier;

public final class ConscryptPlatform extends TlsPlatform {
    public final Provider provider;
    public static final boolean conscryptAvailable;

    public ConscryptPlatform(){
        super();
        // Each platform object gets a fresh provider, which newSslContext asks instead of the
        // JVM's default provider list. The getClass() calls here and below only force a
        // NullPointerException on null.
        final Provider instance = Conscrypt.newProvider();
        instance.getClass();
        this.provider = instance;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        // The unchecked cast lets the compiler infer T as an unchecked type at call sites, so
        // checked exceptions escape without a throws clause. The RuntimeException return type is
        // never produced; it exists only so callers can write throw sneakyThrow(t).
        throw (T) t;
    }

    @Override
    public final void configureTlsSocket(SSLSocket socket,String hostname,final List list) {
        list.getClass();
        // Sockets from other providers are left untouched, since the Conscrypt setters apply only
        // to Conscrypt sockets.
        if (Conscrypt.isConscrypt((SSLSocket) socket)) {
            Conscrypt.setUseSessionTickets((SSLSocket) socket, true);
            final ArrayList filtered = new ArrayList<>();
            for (final Object next : list) {
                // HTTP/1.0 is dropped before advertising, with the caller's order kept. For
                // example, [HTTP_1_0, HTTP_1_1, HTTP_2] becomes the protocolName values of
                // HTTP_1_1 and HTTP_2.
                if ((HttpProtocol) next != HttpProtocol.HTTP_1_0) {
                    filtered.add(next);
                }
            }
            final ArrayList names = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(filtered, 10));
            for (final HttpProtocol protocol : (ArrayList<HttpProtocol>) filtered) {
                names.add(protocol.protocolName);
            }
            Conscrypt.setApplicationProtocols((SSLSocket) socket, (String[]) names.toArray(new String[0]));
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket){
        // Returns the ALPN protocol negotiated on a Conscrypt socket, which may itself be null,
        // and null for any other socket.
        if(Conscrypt.isConscrypt((SSLSocket)socket)) {
            return Conscrypt.getApplicationProtocol(socket);
        }
        return null;
    }

    @Override
    public final SSLContext newSslContext() throws NoSuchAlgorithmException{
        final SSLContext instance = SSLContext.getInstance("TLS",this.provider);
        instance.getClass();
        return instance;
    }

    @Override
    public final SSLSocketFactory newSocketFactory(final X509TrustManager x509TrustManager){
        try {
            x509TrustManager.getClass();
            final SSLContext sslContext = this.newSslContext();
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the context use its default source.
            sslContext.init(null,new TrustManager[] { (TrustManager)x509TrustManager },null);
            final SSLSocketFactory instance = sslContext.getSocketFactory();
            instance.getClass();
            return instance;
        } catch (final Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final X509TrustManager getDefaultTrustManager(){
        try {
            final TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            instance.init((KeyStore)null);
            final TrustManager[] trustManagers = instance.getTrustManagers();
            trustManagers.getClass();
            // Only a lone X509TrustManager is accepted. Zero managers, several managers or a
            // non-X509 manager fall through to the error report and a null result.
            if (trustManagers.length == 1) {
                final TrustManager trustManager = trustManagers[0];
                if (trustManager instanceof X509TrustManager) {
                    trustManager.getClass();
                    // Hostname checking on this trust manager is handed to
                    // PlatformHostnameVerifier before the manager is returned.
                    Conscrypt.setHostnameVerifier((X509TrustManager)trustManager, (ConscryptHostnameVerifier) PlatformHostnameVerifier.INSTANCE);
                    return (X509TrustManager)trustManagers[0];
                }
            }
            final String string = Arrays.toString(trustManagers);
            string.getClass();
            ErrorLogger.report(string, "Unexpected default trust managers: ");
            return null;
        } catch (final Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static{
        boolean b = false;
        try {
            // Loading the nested Version class without initializing it tests whether Conscrypt is
            // on the classpath. If it is missing, the catch leaves the flag false.
            Class.forName("org.conscrypt.Conscrypt$Version",false, ConscryptSupport.class.getClassLoader());
            if(Conscrypt.isAvailable() && ConscryptSupport.isVersionSupported()) {
                b = true;
            }
        }
        catch(final NoClassDefFoundError | ClassNotFoundException ex) {
        }
        conscryptAvailable = b;
    }
}
