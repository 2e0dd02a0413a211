/*
 * Immutable pairing of a Kotlin two-argument function with a byte kind tag.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ActionEntry {
	public final byte kind;
	public final Function2 block;

	public ActionEntry(Function2 block, byte kind) {
		this.kind = kind;
		this.block = block;
	}
}
