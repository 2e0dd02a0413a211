package unnamed;

/**
 * Four separate mappings from one int to another.
 */
public interface IntMapper {
    public int mapFirst(int i);
    public int mapSecond(int i2);
    public int mapThird(int i3);
    public int mapFourth(int i4);
}
