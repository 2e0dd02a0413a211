/*
 * A public field with no locking; it is null until assigned.
 */
package unnamed;

import android.content.Context;

/**
 * Mutable holder for one Context.
 */
public final class MutableContextHolder {
	public Context context;
}
