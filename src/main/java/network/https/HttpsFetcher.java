/*
 * Performs HTTPS GET and POST requests with optional pinning of the server certificate or its
 * public key, and reports the outcome through one shared status object. get and post call
 * openConnection, which tries each proxy from the default selector, configures and connects the
 * request, checks the pinned hashes through checkCertChain, and returns the open connection. They
 * then read the HTTP status and recheck the chain of the server that finally answered. Failures
 * become negative codes in responseCode, either directly or through recordFailure, and a
 * successful call leaves the connection in activeConnection for getInputStream until disconnect
 * closes it.
 */
package network.https;

import app.device.StringPool;

import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;
import com.tortazo.threatmetrix.tmxprofilingconnections.TMXProfilingConnections;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;

public class HttpsFetcher {
	public static int counter;
	public static int phase;
	private final int 				timeoutMillis;
	private final Map<String, String>					headers			= new HashMap<>();
	/**
	 * Hashes of whole encoded certificates accepted by checkCertificatePin; when this and
	 * expectedHashes are both null, checkCertChain skips pinning.
	 */
	private       byte[][]                               pinnedCerts;
	/**
	 * Hashes of encoded public keys accepted by checkPublicKeyPin, which is tried before
	 * pinnedCerts.
	 */
	private       byte[][]                               expectedHashes;
	/**
	 * One object per instance, returned by getResponseCode and overwritten by each request; it
	 * starts at -2, which recordFailure treats as not yet set.
	 */
	private final TMXProfilingConnectionsInterface.TMXHttpResponseCode			responseCode	= new TMXProfilingConnectionsInterface.TMXHttpResponseCode(-2);

	/**
	 * Set by get and post from the returned connection; getHost and getUrl read it.
	 */
	private       URL                                    lastUrl;
	/**
	 * Cleared by disconnect, after which getInputStream returns null.
	 */
	private       HttpsURLConnection 					activeConnection;

	private final PinnedSocketFactory					socketFactory;
	private static final boolean				sslFactoryEnabled;
	private static String					logTag;

	static final int SHA256_HASH_HEX_LENGTH = 64;

	static {
		// control-flow guard values, also set for StringPool
		counter = 6469;
		StringPool.flowSeed = 4564;
		StringPool.flowState = 4146;
		phase = 6959;
		logTag = StringPool.tagFor(HttpsFetcher.class);
		sslFactoryEnabled = false;
	}

	public HttpsFetcher(final byte[][] trustedCrts, final byte[][] trustedHashes, final int timeout) {
		pinnedCerts = trustedCrts;
		expectedHashes = trustedHashes;
		timeoutMillis = timeout;
		lastUrl = null;
		activeConnection = null;
		// sslFactoryEnabled is false, so socketFactory is null and connections keep the platform's
		// default SSL socket factory.
		socketFactory = sslFactoryEnabled ? new PinnedSocketFactory() : null;
	}

	private HttpsURLConnection openConnection(final String url, final byte[] payloadToPost, final boolean usePost) {
		URL endpoint;
		HttpsURLConnection connection;
		List<Proxy> proxies;

		try {
			// A fixed prefix is prepended only when the url is non-empty and lacks it; the same
			// string feeds both the URL and the proxy lookup.
			final String full = StringPool.isNotEmpty(url) && !url.startsWith(StringPool.decode("")) ? StringPool.decode("") + url : url;
			endpoint = new URL(full);
			final ProxySelector selector = ProxySelector.getDefault();
			// Without a default selector the loop below runs once, with a direct connection.
			if (selector == null) {
				StringPool.Dev.info(logTag, StringPool.decode(""));
				proxies = new ArrayList<>(1);
				proxies.add(Proxy.NO_PROXY);
			} else {
				proxies = selector.select(new URI(full));
			}
		} catch (final MalformedURLException | URISyntaxException | SecurityException e) {
			StringPool.error(logTag, StringPool.decode(""), e);
			// Bad URLs are reported as -1 without trying any proxy.
			responseCode.setHttpResponseCode(-1);

			return null;
		}

		// Only the first exception is kept, so the final log and status reflect the earliest
		// failure across proxies.
		Exception lastException = null;

		for (final Proxy proxy : proxies) {
			connection = null;

			try {
				final URLConnection raw = endpoint.openConnection(proxy);

				// A non-HTTPS connection is skipped without being connected, and the next proxy is
				// tried.
				if (!(raw instanceof HttpsURLConnection)) {
					StringPool.Dev.debug(logTag, StringPool.decode("") + raw.getClass().getName() + StringPool.decode(""));
				} else {
					if (socketFactory != null) {
						((HttpsURLConnection) raw).setSSLSocketFactory(socketFactory);
					}

					final HttpsURLConnection pending = (HttpsURLConnection) raw;
					pending.setConnectTimeout(timeoutMillis);
					pending.setReadTimeout(timeoutMillis);
					// Because redirects are followed, the answering server may differ from
					// endpoint, which is why get and post recheck the chain afterwards.
					pending.setInstanceFollowRedirects(true);
					pending.setUseCaches(false);
					pending.setDoInput(true);

					if (!usePost) {
						pending.setRequestMethod(StringPool.decode(""));
						pending.setDoOutput(false);
					} else {
						pending.setRequestMethod(StringPool.decode(""));
						pending.setDoOutput(true);
					}

					for (final Map.Entry<String, String> header : headers.entrySet()) {
						pending.setRequestProperty(header.getKey(), header.getValue());
					}

					pending.connect();
					// only a connection that got connected is closed on failure
					connection = pending;

					// The pin check runs right after the handshake and before any body is sent, so
					// a POST payload never reaches a server that fails the check.
					final List<Certificate> chain = Arrays.asList(connection.getServerCertificates());
					responseCode.setHttpResponseCode(checkCertChain(chain != null, chain, connection.getURL()));

					// A non-200 pin result falls through to the finally block, which disconnects
					// this attempt; the loop then tries the next proxy and the -6 status stays if
					// none passes.
					if (responseCode.getHttpResponseCode() == 200) {
						if (usePost && payloadToPost != null) {
							final OutputStream outputStream = connection.getOutputStream();
							outputStream.write(payloadToPost);
							outputStream.flush();
							outputStream.close();
						}

						// the caller owns the open connection, so it is not closed below
						final HttpsURLConnection established = connection;
						connection = null;
						return established;
					}
				}
			} catch (final SSLPeerUnverifiedException e) {
				StringPool.error(logTag, StringPool.decode(""), e);
				// An unverified peer ends the whole attempt at once instead of trying other
				// proxies; recordFailure sets -5 unless a certificate cause is found.
				recordFailure(e);
				return null;
			} catch (final IOException e) {
				lastException = lastException == null ? e : lastException;
			} catch (final SecurityException e) {
				StringPool.Dev.debug(logTag, StringPool.decode("") + proxy.toString());
				lastException = lastException == null ? e : lastException;
			} catch (final IllegalArgumentException e) {
				StringPool.Dev.debug(logTag, StringPool.decode("") + (proxy != null ? StringPool.decode("") + proxy.toString() : StringPool.decode("")));
				lastException = lastException == null ? e : lastException;
			} finally {
				// Runs after every attempt, including failed pin checks and exceptions thrown
				// after connect.
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		// When every proxy only failed its pin check, no exception was kept and responseCode keeps
		// the -6 from checkCertChain.
		if (lastException != null) {
			StringPool.error(logTag, StringPool.decode("") + url, lastException);
			recordFailure(lastException);
		}

		return null;
	}

	private int checkCertChain(final boolean hasCertificates, final List<Certificate> certificates, final URL currentUrl) {
		// With no pins configured, any chain the platform accepted passes.
		if (pinnedCerts == null && expectedHashes == null) {
			return 200;
		}

		if (!hasCertificates) {
			StringPool.error(logTag, StringPool.decode(""));

			return -6;
		}

		if (certificates != null && !certificates.isEmpty()) {
			final String host = currentUrl.getHost();

			// Pinning is applied only to the host named in TMXProfilingConnections.MbTzLz; for
			// example, if that field is non-empty and the connection ends at a different host, 200
			// is returned without checking hashes.
			if (StringPool.isNotEmpty(TMXProfilingConnections.MbTzLz) && StringPool.isNotEmpty(host) && !host.equalsIgnoreCase(TMXProfilingConnections.MbTzLz)) {
				StringPool.Dev.info(logTag, StringPool.decode("") + host + StringPool.decode(""));

				return 200;
			}

			// Only the leaf certificate, the first in the chain, is compared against the pins.
			final Certificate serverCrt = certificates.get(0);
			int result = -6;

			if (expectedHashes != null) {
				result = checkPublicKeyPin(serverCrt);
			}

			// A public-key mismatch still passes if the whole certificate matches, so one hit in
			// either list gives 200.
			if (result != 200 && pinnedCerts != null) {
				result = checkCertificatePin(serverCrt);
			}

			return result;
		}

		StringPool.error(logTag, StringPool.decode(""));

		return -6;
	}

	private int checkCertificatePin(final Certificate serverCert) {
		final byte[] remoteKey;
		try {
			// The hash covers the full encoded certificate, so it changes whenever the certificate
			// is reissued, unlike the public-key hash.
			remoteKey = StringPool.hash(serverCert.getEncoded());
		} catch (final CertificateEncodingException e) {
			StringPool.error(logTag, StringPool.decode(""), e.toString());
			return -8;
		}

		// A null hash fails the check and is logged as such instead of being printed in hex.
		if (remoteKey != null && containsHash(pinnedCerts, remoteKey)) {
			return 200;
		}

		StringPool.error(logTag, new StringBuilder().append(StringPool.decode("")).append(remoteKey == null ? StringPool.decode("") : StringPool.toHex(remoteKey)).toString());

		return -6;
	}

	private int checkPublicKeyPin(final Certificate certificate) {
		// Hashing the encoded public key lets a renewed certificate that keeps the same key still
		// pass.
		final byte[] publicKey = certificate.getPublicKey().getEncoded();
		final byte[] remoteKeyHash = StringPool.hash(publicKey);

		if (remoteKeyHash != null && containsHash(expectedHashes, remoteKeyHash)) {
			return 200;
		}

		StringPool.error(logTag, new StringBuilder().append(StringPool.decode("")).append(remoteKeyHash == null ? StringPool.decode("") : StringPool.toHex(remoteKeyHash)).toString());

		return -6;
	}

	// maps a failure to a negative status; an unrecognised one only replaces the initial -2
	private void recordFailure(final Exception e) {
		// Causes are checked before the exception's own type, so a handshake failure caused by an
		// expired certificate records -9, not -5.
		if (e.getCause() instanceof CertificateException) {
			if (hasCause(e.getCause(), CertificateNotYetValidException.class)) {
				responseCode.setHttpResponseCode(-10);
			} else if (hasCause(e.getCause(), CertificateExpiredException.class)) {
				responseCode.setHttpResponseCode(-9);
			} else if (hasCause(e.getCause(), CertificateEncodingException.class)) {
				responseCode.setHttpResponseCode(-8);
			} else {
				responseCode.setHttpResponseCode(-7);
			}
		} else if (e.getCause() instanceof CertPathBuilderException) {
			responseCode.setHttpResponseCode(-12);
		} else if (e.getCause() instanceof CertPathValidatorException) {
			responseCode.setHttpResponseCode(-13);
		} else if (e.getCause() instanceof CertStoreException) {
			responseCode.setHttpResponseCode(-14);
		} else if (e.getCause() instanceof CRLException) {
			responseCode.setHttpResponseCode(-15);
		} else if (e instanceof SSLPeerUnverifiedException) {
			responseCode.setHttpResponseCode(-5);
		} else if (e instanceof UnknownHostException) {
			responseCode.setHttpResponseCode(-3);
		} else if (e instanceof SocketTimeoutException) {
			responseCode.setHttpResponseCode(-4);
		} else if (responseCode.getHttpResponseCode() == -2) {
			responseCode.setHttpResponseCode(-1);
		}
	}

	// looks for the type among the causes of the given throwable, not the throwable itself
	private static boolean hasCause(final Throwable throwable, final Class<?> type) {
		Throwable cause = throwable.getCause();
		// Walks to the root cause; for example, a CertificateException caused by
		// CertificateExpiredException matches that class one step down.
		while (cause != null) {
			if (type.isInstance(cause)) {
				return true;
			}
			cause = cause.getCause();
		}
		return false;
	}

	// checks the chain of the server that finally answered, after any redirects
	private int checkFinalChain(final HttpsURLConnection connection) throws IOException {
		// Chain presence is assumed, so only the pin checks and the host rule in checkCertChain
		// decide the result.
		return checkCertChain(true, Arrays.asList(connection.getServerCertificates()), connection.getURL());
	}

	private static boolean containsHash(final byte[][] storedHashes, final byte[] runtimeHash) {
		// Empty or null stored lists never match, so checkCertChain reports -6 for them.
		if (runtimeHash == null || storedHashes == null || storedHashes.length == 0) {
			return false;
		}

		for (final byte[] expectedHash : storedHashes) {
			// Compares bytes, not references, so identical hashes held in different arrays match.
			if (Arrays.equals(runtimeHash, expectedHash)) {
				return true;
			}
		}
		return false;
	}

	public String getHost() {
		final URL url = lastUrl;
		if (url == null) {
			return null;
		}
		return url.getHost();
	}

	public InputStream getInputStream() throws IOException {
		// Returns null before any successful get or post and after disconnect.
		final URLConnection connection = activeConnection;
		if (connection == null) {
			return null;
		}
		return connection.getInputStream();
	}

	public String getUrl() {
		final URL url = lastUrl;
		if (url == null) {
			return null;
		}
		return url.toString();
	}

	public void disconnect() {
		// Repeated calls are harmless because the field is cleared after the first.
		final HttpURLConnection connection = activeConnection;
		if (connection != null) {
			connection.disconnect();
			activeConnection = null;
		}
	}

	public TMXProfilingConnectionsInterface.TMXHttpResponseCode getResponseCode() {
		return responseCode;
	}

	public void addHeaders(final Map<String, String> extraHeaders) {
		// Headers persist on this instance and are applied to every later request, and a repeated
		// key replaces its earlier value.
		headers.putAll(extraHeaders);
	}

	public int post(final String url, final byte[] payload) {
		final HttpsURLConnection connection = openConnection(url, payload, true);
		if (connection != null) {
			lastUrl = connection.getURL();
			activeConnection = connection;
			try {
				// Reading the status completes the exchange and any redirects before the final
				// chain is checked.
				final int status = connection.getResponseCode();
				final int chainStatus = checkFinalChain(connection);
				// A failing recheck closes the connection and returns the pin code instead of the
				// HTTP status.
				if (chainStatus != 200) {
					responseCode.setHttpResponseCode(chainStatus);
					disconnect();
					return chainStatus;
				}
				responseCode.setHttpResponseCode(status);
				return status;
			} catch (final IOException e) {
				StringPool.error(logTag, StringPool.decode(""), e);
				recordFailure(e);
			}
		}
		// When openConnection fails or reading the response throws, the code already stored in
		// responseCode is returned.
		return responseCode.getHttpResponseCode();
	}

	public int get(final String url) {
		final HttpsURLConnection connection = openConnection(url, null, false);
		if (connection != null) {
			lastUrl = connection.getURL();
			activeConnection = connection;
			try {
				final int status = connection.getResponseCode();
				final int chainStatus = checkFinalChain(connection);
				if (chainStatus != 200) {
					responseCode.setHttpResponseCode(chainStatus);
					disconnect();
					return chainStatus;
				}
				responseCode.setHttpResponseCode(status);
				return status;
			} catch (final IOException e) {
				StringPool.error(logTag, StringPool.decode("") + url + StringPool.decode(""), e);
				recordFailure(e);
			}
		} else {
			// A null connection means openConnection has already stored a failure code, which is
			// returned below.
			StringPool.error(logTag, StringPool.decode("") + url);
		}
		return responseCode.getHttpResponseCode();
	}
}
