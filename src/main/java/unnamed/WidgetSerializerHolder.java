/*
 * Returns the value held in SendFieldResponseDto.cachedSerializer, cast to Serializer.
 */
package unnamed;

public final class WidgetSerializerHolder {
    public final Serializer serializer(){
        return (Serializer) SendFieldResponseDto.cachedSerializer.getValue();
    }
}
