/*
 * Describes one file: its path, name, Uri, size in bytes, type, an optional creation time and a
 * last-modified time. It has value semantics across all seven fields: equals and hashCode cover
 * every field, and toString lists them all.
 */
package unnamed

import android.net.Uri

class FileMetadataResult(
    val fullPath: String,
    val name: String,
    val uri: Uri,
    val size: Long,
    val type: OAuthUtils,
    val createdTimestamp: Long?,
    val lastModifiedTimestamp: Long
) {
    override fun toString(): String =
        "IONFILEMetadataResult(" +
                "fullPath=$fullPath, " +
                "name=$name, " +
                "uri=$uri, " +
                "size=$size, " +
                "type=$type, " +
                "createdTimestamp=$createdTimestamp, " +
                "lastModifiedTimestamp=$lastModifiedTimestamp" +
                ")"

    /**
     * createdTimestamp is nullable, so two results that both lack a creation time can still be
     * equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is FileMetadataResult &&
                fullPath == other.fullPath &&
                name == other.name &&
                uri == other.uri &&
                size == other.size &&
                type == other.type &&
                createdTimestamp == other.createdTimestamp &&
                lastModifiedTimestamp == other.lastModifiedTimestamp

    /**
     * Folds the fields in order as ((fullPath·31 + name)·31 + uri)·31 and so on. A null
     * createdTimestamp hashes to 0, and Int overflow wraps silently.
     */
    override fun hashCode(): Int =
        fullPath.hashCode()
            .times(31)
            .plus(name.hashCode())
            .times(31)
            .plus(uri.hashCode())
            .times(31)
            .plus(size.hashCode())
            .times(31)
            .plus(type.hashCode())
            .times(31)
            .plus(createdTimestamp.hashCode())
            .times(31)
            .plus(lastModifiedTimestamp.hashCode())
}
