/*
 * Layout lambda taking a scope, a MeasuredNode and SizeConstraints. It measures the node with the
 * packed constraints, sizes the layout to the measured width and height, and places the result
 * through a PlaceAction carrying the transform.
 */
package unnamed;

public final class TransformFunction extends KotlinLambda implements StorageAction {

    public final LayerTransform transform;

    public TransformFunction(LayerTransform transform) {
        super(3);
        this.transform = transform;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        final LayoutScope scope = (LayoutScope) p0;
        final PlacedItem placeable = ((MeasuredNode) p1).measure(((SizeConstraints) p2).packed);
        return LayoutScope.layout(scope, placeable.width, placeable.height, new PlaceAction(placeable, this.transform, (byte) 6));
    }
}
