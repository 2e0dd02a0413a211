/*
 * Four int-to-int mappings that an implementation supplies together.
 */
package unnamed;

public interface IntMapper {
    public int mapFirst(int value);
    public int mapSecond(int value);
    public int mapThird(int value);
    public int mapFourth(int value);
}
