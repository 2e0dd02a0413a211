/*
 * Converts values of a given class to and from strings.
 */
package unnamed;

public interface StringCodec {
    Object decode(Class cls, String str);

    String encode(Class cls, Object obj);
}
