/*
 * Returns the ResourcesLoaderBuilder singleton as this type's Serializer.
 */
package unnamed;

public final class WindowInsetsSerializerHolder {

    public final Serializer serializer(){
        return ResourcesLoaderBuilder.INSTANCE;
    }
}
