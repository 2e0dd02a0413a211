/*
 * Checks a TLS peer's hostname against the subject alternative names of its X.509 certificate.
 * verify accepts only ASCII hostnames, takes the first peer certificate and passes it to
 * matchesHostname, which branches on whether the host is an IP literal. IP literals are compared
 * after normalize against iPAddress entries. Other hosts are lowercased when ASCII, made absolute
 * with a trailing dot and matched against dNSName entries, either exactly or through one leading
 * wildcard label. getSubjectAltNames supplies those entries.
 */
package unnamed

import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import java.util.Locale

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession

/**
 * Verifies a hostname against the subject alternative names of the peer certificate.
 */
internal object HostnameMatcher : HostnameVerifier {
    /**
     * Reads the subject alternative names of the given type from the certificate.
     */
    fun getSubjectAltNames(certificate: X509Certificate, type: Int): List<String> {
        // Each SAN entry is a list of type and value; shorter entries, other types and null values
        // are dropped, and a parse failure yields an empty list, so no name matches.
        return try {
            certificate.subjectAlternativeNames
                ?.filterNotNull()
                ?.filter { it.size >= 2 && it[0] == type }
                ?.mapNotNull { it[1] as String? } ?: emptyList()
        } catch (e: CertificateParsingException) {
            emptyList()
        }
    }

    /**
     * True when the UTF-8 size of the hostname equals its char count, i.e. it is pure ASCII.
     */
    fun isAscii(hostname: String): Boolean {
        // Sums the UTF-8 byte length: 1 per char below 128, 2 below 2048, 4 for a valid surrogate
        // pair, 1 for a lone surrogate and 3 otherwise. This equals the char count only when every
        // char is below 128; for example "é" is 1 char but 2 bytes.
        val length = hostname.length
        var asciiLength = 0L
        var i = 0
        while (i < length) {
            val c = hostname[i]
            when {
                c.code < 128 -> asciiLength++
                c.code < 2048 -> asciiLength += 2
                c.isSurrogate() -> {
                    val cp = if (i + 1 < length) hostname[i + 1] else Char.MIN_VALUE
                    if (c.code <= Char.MAX_HIGH_SURROGATE.code && cp.isSurrogate() && cp.isLowSurrogate()) {
                        asciiLength += 4
                        ++i
                    } else {
                        asciiLength++
                    }
                }
                else -> asciiLength += 3
            }
            i++
        }
        return length == asciiLength.toInt()
    }

    fun matchesHostname(hostname: String, certificate: X509Certificate): Boolean {
        var hostToCheck = hostname
        if (HostMatcherConfig.isIpLiteral(hostname)) {
            val normalizedHost = normalize(hostname)
            // SAN type 7: iPAddress
            val ipAltNames = getSubjectAltNames(certificate, 7)
            if (ipAltNames.isEmpty()) return false
            for (ipAltName in ipAltNames) {
                if (normalizedHost == normalize(ipAltName)) return true
            }
            return false
        } else {
            // Only ASCII hostnames are lowercased
            if (isAscii(hostToCheck)) {
                hostToCheck = hostToCheck.lowercase(Locale.US)
            }
            // SAN type 2: dNSName
            val dnsAltNames = getSubjectAltNames(certificate, 2)
            if (dnsAltNames.isEmpty()) {
                return false
            }
            for (altName in dnsAltNames) {
                // Names that are empty, start with a dot or end with two dots are skipped rather
                // than compared.
                if (hostToCheck.isNotEmpty() && !hostToCheck.startsWith(".")
                    && !hostToCheck.endsWith("..")
                    && altName.isNotEmpty() && !altName.startsWith(".")
                    && !altName.endsWith("..")) {
                    // Both names are compared in absolute form, ending with a dot
                    val absoluteHost = if (!hostToCheck.endsWith(".")) hostToCheck + "." else hostToCheck
                    var pattern = if (!altName.endsWith(".")) altName + "." else altName
                    if (isAscii(pattern)) {
                        pattern = pattern.lowercase(Locale.US)
                    }
                    if (!pattern.contains("*")) {
                        if (absoluteHost == pattern) return true
                        continue
                    }
                    // Only a single leading "*." wildcard is accepted
                    if (pattern.startsWith("*.")
                        && pattern.indexOf('*', 1) == -1
                        && absoluteHost.length >= pattern.length
                        && "*." != pattern) {
                        // The suffix keeps the dot after the star; for example the pattern
                        // "*.example.com." gives ".example.com.".
                        val suffix = pattern.substring(1)
                        if (absoluteHost.endsWith(suffix)) {
                            // For the host "a.example.com." (14 chars), matchStart is 1 and no dot
                            // lies before it, so it matches; "a.b.example.com." gives matchStart 3
                            // with a dot at index 1, so it does not.
                            val matchStart = absoluteHost.length - suffix.length
                            if (matchStart <= 0) return true
                            // The wildcard must cover exactly one label
                            if (absoluteHost.lastIndexOf('.', matchStart - 1) == -1) return true
                        }
                    }
                }
            }
            return false
        }
    }

    /**
     * Non-ASCII hostnames are rejected at once, and an SSLException while reading the peer
     * certificates also yields false.
     */
    override fun verify(hostname: String, session: SSLSession): Boolean {
        if (isAscii(hostname)) {
            return try {
                HostnameMatcher.matchesHostname(hostname, session.peerCertificates[0] as X509Certificate)
            } catch (e: SSLException) {
                false
            }
        }
        return false
    }
}
