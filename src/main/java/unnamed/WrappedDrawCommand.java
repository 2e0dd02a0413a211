/*
 * Draws the DrawNode found in scope slot 0. A positive count in slot 1 wraps the hook in a
 * CountedHook, while a missing or zero count leaves the hook as is. A non-null callback is wrapped
 * together with the layer.
 */
package unnamed;

public final class WrappedDrawCommand extends DrawCommandBase {
	public static final WrappedDrawCommand DEFAULT = new WrappedDrawCommand(0, 2, 1);

	public WrappedDrawCommand(int v, int p, int r) {
		super(v, p, r);
	}

	@Override
	public final void applyDrawing(DrawScope scope, Hook hook, Layer layer, Target target, Callback callback) {

		IntRef ref = (IntRef) scope.get(1);
		int value = ref != null ? ref.value : 0;
		DrawNode node = (DrawNode) scope.get(0);

		Hook wrapped = value > 0 ? new CountedHook(hook, value) : hook;
		Callback callbackWrapper = callback != null ? new CallbackWrapper(callback, layer, (byte) 23) : null;

		node.draw(wrapped, layer, target, callbackWrapper);
	}
}
