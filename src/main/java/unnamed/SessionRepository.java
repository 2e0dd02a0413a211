/*
 * Contract for a session store: a state read, plus operations taking string payloads, one of which
 * can throw StorageException.
 */
package unnamed;

import kotlin.Unit;

public interface SessionRepository {
   public abstract StorageInfo getState();

   public abstract Unit clear(String payload);

   public abstract Object submit(String s, ReadSecureStorageKey key);

   public abstract Object authenticate(String payload, String s, SetSecureItemBlock block) throws StorageException;
}
