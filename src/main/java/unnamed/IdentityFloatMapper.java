/*
 * Maps every input to itself, so map(0.3f) returns 0.3f.
 */
package unnamed;

public final class IdentityFloatMapper implements FloatMapper {
    @Override
    public final float map(float time) {
        return time;
    }
}
