/*
 * Pairs an Encryption with its StorageInfo; toString labels the pair as Encryption.
 */
package unnamed

data class EncryptionWithInfo(
    val encryption: Encryption,
    val info: StorageInfo,
) {
    override fun toString(): String = "Encryption(encryption=$encryption, info=$info)"
}
