/*
 * Two signature encodings: IEEE P1363 fixed-width r and s, or DER.
 */
package unnamed;

public enum SignatureFormat {
    IEEE_P1363, DER;
}
