/*
 * Supplies DefaultPhotoType.INSTANCE as the PhotoType on every provide() call.
 */
package unnamed;

public final class DefaultPhotoTypeProvider extends BaseProvider {

    @Override
    public final PhotoType provide() {
        return DefaultPhotoType.INSTANCE;
    }

}
