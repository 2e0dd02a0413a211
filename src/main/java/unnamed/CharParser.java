/*
 * Parser base with a helper that always throws IllegalArgumentException, naming the expected text
 * and the character found at index i.
 */
package unnamed;

public class CharParser extends AbstractCharParser {
    public CharParser() {
        super(0);
    }

    public static final void throwExpected(int i, String expr, String expected) {
        throw new IllegalArgumentException(TextOutlines.indexedBuilder(i, "Expected ", expected, " at index ", ", but was '").append(expr.charAt(i))
                .append('\'').toString());
    }
}
