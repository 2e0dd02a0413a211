/*
 * Value object for shared-storage settings: a use flag, three lists, a secret, two directory
 * paths, three boolean options and client flags. equals checks all eleven fields, while hashCode
 * hashes only the first ten. That still keeps equal instances hashing alike, because they match on
 * every hashed field.
 */
package unnamed

import java.util.Objects

class SharedStorageInfo(
    val shouldUseSharedStorage: Boolean,
    enabledBackings: FrozenList,
    val secret: StorageSecret,
    val dirPath: String,
    val gmsCoreDirPath: String,
    includeStaticConfigPackages: FrozenList,
    excludeStaticConfigPackages: FrozenList,
    val hasStorageInfoFromGms: Boolean,
    val allowEmptySnapshotToken: Boolean,
    val enableCommitV2Api: Boolean,
    val clientFlags: ClientFlags,
) {
    /**
     * The FrozenList arguments are exposed as List<*>. List equality for these three fields comes
     * from the stored list's own equals.
     */
    val enabledBackings: List<*> = enabledBackings
    val includeStaticConfigPackages: List<*> = includeStaticConfigPackages
    val excludeStaticConfigPackages: List<*> = excludeStaticConfigPackages

    /**
     * Fields are checked in declaration order, and the first mismatch returns false. Two instances
     * differing only in clientFlags are therefore unequal but share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SharedStorageInfo) return false
        if (this.shouldUseSharedStorage != other.shouldUseSharedStorage) return false
        if (this.enabledBackings != other.enabledBackings) return false
        if (this.secret != other.secret) return false
        if (this.dirPath != other.dirPath) return false
        if (this.gmsCoreDirPath != other.gmsCoreDirPath) return false
        if (this.includeStaticConfigPackages != other.includeStaticConfigPackages) return false
        if (this.excludeStaticConfigPackages != other.excludeStaticConfigPackages) return false
        if (this.hasStorageInfoFromGms != other.hasStorageInfoFromGms) return false
        if (this.allowEmptySnapshotToken != other.allowEmptySnapshotToken) return false
        if (this.enableCommitV2Api != other.enableCommitV2Api) return false
        if (this.clientFlags != other.clientFlags) return false
        return true
    }

    // clientFlags is not part of the hash.
    override fun hashCode(): Int = Objects.hash(
        this.shouldUseSharedStorage,
        this.enabledBackings,
        this.secret,
        this.dirPath,
        this.gmsCoreDirPath,
        this.includeStaticConfigPackages,
        this.excludeStaticConfigPackages,
        this.hasStorageInfoFromGms,
        this.allowEmptySnapshotToken,
        this.enableCommitV2Api,
    )

    /**
     * Prints every field in declaration order, the secret included, ending with clientFlags.
     */
    override fun toString(): String = "SharedStorageInfo(shouldUseSharedStorage=" + this.shouldUseSharedStorage + ", enabledBackings=" + this.enabledBackings + ", secret=" + this.secret + ", dirPath=" + this.dirPath + ", gmsCoreDirPath=" + this.gmsCoreDirPath + ", includeStaticConfigPackages=" + this.includeStaticConfigPackages + ", excludeStaticConfigPackages=" + this.excludeStaticConfigPackages + ", hasStorageInfoFromGms=" + this.hasStorageInfoFromGms + ", allowEmptySnapshotToken=" + this.allowEmptySnapshotToken + ", enableCommitV2Api=" + this.enableCommitV2Api + ", clientFlags=" + this.clientFlags + ")"
}
