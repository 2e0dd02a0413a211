package unnamed;

import android.content.Context;

/**
 * Mutable holder for one Context.
 */
public final class ContextHolder3 {
	public Context context;
}
