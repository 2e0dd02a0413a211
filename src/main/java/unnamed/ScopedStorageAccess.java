/*
 * Operations on documents addressed by Uri (lookup, writing, deleting and renaming) plus a storage
 * name; the I/O calls may throw IOException.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

public interface ScopedStorageAccess {

    DocumentFile getDocumentFile(Uri uri);

    String getStorageName();

    OutputStream openOutputStream(Uri uri) throws IOException;

    void deleteDocument(Uri uri) throws IOException;

    void renameDocument(Uri uri, Uri uri2) throws IOException;
}
