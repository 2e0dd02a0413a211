/*
 * Creates a Session from a context wrapper and a session router.
 */
package unnamed;

import android.content.ContextWrapper;

public interface SessionFactory {
    Session create(ContextWrapper context, SessionRouter router);
}
