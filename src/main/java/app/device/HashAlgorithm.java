/*
 * Pairs each digest's standard Java algorithm name, as java.security.MessageDigest spells it, with
 * a numeric id.
 */
package app.device;

enum HashAlgorithm {
    MD5("MD5", 1),
    SHA256("SHA-256", 2);

    final String algorithmName;
    // The algorithm's number in the native gatherer.
    final int algorithmId;

    HashAlgorithm(String algorithmName, int algorithmId) {
        this.algorithmName = algorithmName;
        this.algorithmId = algorithmId;
    }
}
