package unnamed

import java.security.GeneralSecurityException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.ArrayDeque
import java.util.ArrayList
import javax.net.ssl.SSLPeerUnverifiedException

internal class CertificateChainCleaner(
    private val trustRootFinder: TrustRootIndex,
) : AwaitAllHelper() {
    override fun equals(other: Any?): Boolean =
        other === this ||
            (other is CertificateChainCleaner && other.trustRootFinder == trustRootFinder)

    override fun hashCode(): Int = trustRootFinder.hashCode()

    override fun verifyChain(
        host: String,
        chain: List<Certificate>,
    ): List<Certificate> {
        val deque = ArrayDeque(chain)
        val result: MutableList<Certificate> = ArrayList()
        // The leaf starts the result; removeFirst throws NoSuchElementException on an empty chain.
        result.add(deque.removeFirst())
        var foundTrustedCertificate = false

        // Each pass adds at most one signer. After MAX_SIGNERS passes without reaching a
        // self-signed trust root, the chain is rejected as too long.
        for (c in 0 until MAX_SIGNERS) {
            val toVerify = result[result.size - 1] as X509Certificate

            // If this cert has been signed by a trusted cert, use that. Add the trusted certificate to
            // the end of the chain unless it's the same certificate we're already verifying.
            val trustedCert = trustRootFinder.findTrustRoot(toVerify)
            if (trustedCert != null) {
                if (result.size > 1 || toVerify != trustedCert) {
                    result.add(trustedCert)
                }
                if (trustedCert.subjectDN == trustedCert.issuerDN) {
                    try {
                        trustedCert.verify(trustedCert.publicKey)
                        return result // The self-signed cert is a root CA. We're done.
                    } catch (e: GeneralSecurityException) {
                        // Not a real self-signed certificate.
                    }
                }
                // A trusted but not self-signed cert keeps the walk going. If no further signer is
                // found, the flag lets the chain end here successfully.
                foundTrustedCertificate = true
                continue
            }

            val signingCert = deque.findByIssuerAndSignature(toVerify)
            if (signingCert != null) {
                // Signed by another certificate of the chain.
                result.add(signingCert)
                // Removed so the same certificate cannot be matched again, which stops a cycle in
                // the chain from looping.
                deque.remove(signingCert)
                continue
            } else {
                if (foundTrustedCertificate) {
                    return result // We've reached the end of the trusted chain, and that's ok.
                }
                // Signing certificate not found. The certificate chain has failed.
                throw SSLPeerUnverifiedException("Failed to find a trusted cert that signed $toVerify")
            }
        }

        throw SSLPeerUnverifiedException("Certificate chain too long: $result")
    }

    /**
     * Returns the first member whose subject matches the issuer and whose public key verifies the
     * signature, or null.
     */
    private fun MutableCollection<Certificate>.findByIssuerAndSignature(
        toVerify: X509Certificate,
    ): Certificate? {
        this.forEach {
            val signingCert = it as X509Certificate

            // The name check runs before the costlier signature verification.
            if (toVerify.issuerDN != signingCert.subjectDN) return@forEach

            try {
                toVerify.verify(signingCert.publicKey)
            } catch (e: GeneralSecurityException) {
                return@forEach
            }
            return signingCert
        }
        return null
    }

    companion object {
        private const val MAX_SIGNERS = 9
    }
}
