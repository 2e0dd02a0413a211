/*
 * Groups the encoding, chunk size, offset and length for a chunked file read.
 */
package unnamed

data class IONFILEReadInChunksOptions(
    val encoding: IonFileEncoding,
    val chunkSize: Int,
    val offset: Int,
    val length: Int
)
