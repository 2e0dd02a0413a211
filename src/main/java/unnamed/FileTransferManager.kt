/*
 * Most operations first turn a RawEntry into a FileEntry through resolveEntry and return its
 * failure at once. They then check the entry's kind and storage type and dispatch to one of three
 * stores: a PathEntry goes to FileStore or DirectoryStore by full path, and any other target goes
 * to DocumentSource by Uri. Outcomes come back as Result values, and on success they are often
 * remapped to the Uri of the target or destination entry. The stores are fields created with the
 * manager and shared by every call on it.
 */
package unnamed

import android.content.Context
import android.net.Uri

/**
 * Routes entry operations to the path stores or to the document source.
 * Unresolved entries are resolved through the internal source first.
 */
class FileTransferManager(context: Context) {

    /**
     * Used only to resolve UnresolvedEntry values, both in resolve and in resolveEntry.
     */
    private val internalStorage = InternalFileSource(context)
    private val fileStorage =
        FileStore()
    private val directoryStorage =
        DirectoryStore()
    private val documentStorage =
        DocumentSource(context.contentResolver)

    /**
     * Reads a file.
     * Returns the Uri of the entry on success.
     */
    suspend fun readFile(entry: RawEntry, options: FileWriteOptions): Result<Uri> {
        // resolveEntry and its lambda are inline, so this return leaves readFile itself with the
        // resolution failure.
        val target = entry.resolveEntry {
            return Result.failure(it)
        }
        // Reads are served only for path entries, so a document entry fails here instead of
        // reaching DocumentSource.
        if (target !is PathEntry) return Result.failure(NotPathEntryException())
        if (target.storageType == StorageType.DIRECTORY) return Result.failure(IsDirectoryException())

        // The store's own value is replaced by the entry's Uri, and a store failure passes through
        // map unchanged.
        return fileStorage.fetchDetails(target.fullPath, options).map { 
            target.uri 
        }
    }

    /**
     * Writes to a file.
     * The range is validated before anything is written.
     */
    suspend fun writeFile(entry: RawEntry, range: WriteRange): Result<Unit> {
        val target = entry.resolveEntry {
            return Result.failure(it)
        }
        // Path can't write on a directory!
        if (target is PathEntry && target.storageType == StorageType.DIRECTORY) {
            return Result.failure(IsDirectoryException())
        }
        // Any exception from checkRange becomes the returned failure before a store is called, so
        // a rejected size or offset never reaches a write.
        runCatching { checkRange(range.size, range.offset) }.onFailure {
            return Result.failure(it)
        }
        // A document entry skips the directory check above and is written through the content
        // resolver by Uri.
        return if (target is PathEntry) {
            fileStorage.fetchHistory(target.fullPath, range)
        } else {
            documentStorage.writeDocument(target.uri, range)
        }
    }
    /**
     * Creates a new directory.
     */
    suspend fun createDirectory(entry: RawEntry): Result<Unit> {
        val target = entry.resolveEntry() {
            return Result.failure(it)
        }
        if (target !is PathEntry) return Result.failure(NotPathEntryException())
        // Only FILE is rejected, so an entry not typed FILE is handed to DirectoryStore.
        if (target.storageType == StorageType.FILE) return Result.failure(NotDirectoryException())
        return directoryStorage.createDirectory(target.fullPath)
    }
    /**
     * Creates a new file.
     */
    suspend fun createChild(entry: RawEntry, options: FileReadOptions): Result<Uri> {
        val target = entry.resolveEntry {
            return Result.failure(it)
        }
        if (target !is PathEntry) return Result.failure(NotPathEntryException())
        if (target.storageType == StorageType.FILE) return Result.failure(NotDirectoryException())
        // The target is the parent directory, and the Uri returned on success is that directory's
        // Uri, not the new child's.
        return directoryStorage.createChild(
            directoryPath = target.fullPath,
            options = options
        ).map { target.uri }
    }
    /**
     * Gets metadata for file or directory.
     */
    suspend fun getMetadata(entry: RawEntry): Result<FileMetadata> {
        val target = entry.resolveEntry {
            return Result.failure(it)
        }
        // Path entries get their status from FileStore whatever their storage type, while every
        // other entry is looked up by Uri.
        return if (target is PathEntry) {
            fileStorage.fetchStatus(target.fullPath)
        } else {
            documentStorage.getDocumentMetadata(target.uri)
        }
    }
    /**
     * Deletes a file or directory.
     */
    suspend fun delete(entry: RawEntry, visitor: SymbolOperator): Result<Unit> {
        val target = entry.resolveEntry {
            return Result.failure(it)
        }
        return if (target is PathEntry) {
            // The visitor is passed on only for directories; file and document deletes ignore it.
            if (target.storageType == StorageType.DIRECTORY)
                directoryStorage.deleteDirectory(target.fullPath, visitor)
            else fileStorage.fetchInfo(target.fullPath)
        } else {
            documentStorage.deleteDocument(target.uri)
        }
    }

    /**
     * Copies a file or directory to a target.
     */
    suspend fun copy(source: FileEntry, dest: FileEntry): Result<Uri> {
        // These two rejections leave path-to-path and document-to-path copies, and the casts to
        // PathEntry below depend on a DocumentEntry destination having been excluded.
        if (source is PathEntry && dest is DocumentEntry) return Result.failure(PathToDocumentException())
        if (source is DocumentEntry && dest is DocumentEntry) return Result.failure(DocumentToDocumentException())
        if (source is PathEntry) {
            val sPath = source.fullPath
            val dPath = (dest as PathEntry).fullPath
            // A directory source is copied as a whole tree by DirectoryStore, and any other source
            // goes to FileStore.
            val result = if (source.storageType == StorageType.DIRECTORY) {
                directoryStorage.copyDirectory(sPath, dPath)
            } else {
                fileStorage.fetchSymbolData(sPath, dPath)
            }
            return result.map { dest.uri }
        } else {
            // Document to Path
            val from = source.uri
            val toPath = (dest as PathEntry).fullPath
            // The document is read through its Uri and written to the destination path, and the
            // destination's Uri is returned on success.
            return documentStorage.copyToPath(from, toPath).map { dest.uri }
        }
    }

    /**
     * Moves a file or directory.
     */
    suspend fun move(source: FileEntry, dest: FileEntry): Result<Uri> {
        // Moves are supported only between two path entries, so either side being a document fails
        // before any store is touched.
        if (source !is PathEntry) return Result.failure(NotPathEntryException())
        if (dest !is PathEntry) return Result.failure(NotPathEntryException())
        val sPath = source.fullPath
        val dPath = dest.fullPath
        val result = if (source.storageType == StorageType.DIRECTORY) {
            directoryStorage.moveDirectory(sPath, dPath)
        } else {
            fileStorage.fetchRates(sPath, dPath)
        }
        return result.map { dest.uri }
    }

    /**
     * Exposes resolution on its own, so callers can turn an UnresolvedEntry into a FileEntry
     * before calling copy or move, which accept only resolved entries.
     */
    suspend fun resolve(path: UnresolvedEntry): Result<FileEntry> = internalStorage.resolveEntry(path)

    /**
     * Returns the entry itself if it is already resolved, otherwise resolves it
     * through the internal source and hands a failure to [onFailure].
     */
    private suspend inline fun RawEntry.resolveEntry(onFailure: (Throwable) -> Nothing): FileEntry =
        when (this) {
            is FileEntry -> this
            is UnresolvedEntry -> internalStorage.resolveEntry(this).getOrElse(onFailure)
        }
}
