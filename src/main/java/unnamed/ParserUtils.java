/*
 * Parses a string into a List with a fresh ListParser on each call, and returns the shared empty
 * list for null input.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ParserUtils {
    public static final EmptyList EMPTY;

    static {
        EmptyList instance = EmptyList.INSTANCE;
        EMPTY = instance;
        // Touches ParserDefaults so that its static state is initialized.
        int flags = ParserDefaults.flags;
    }

    public static final List parseList(String str) {
        if (str == null) {
            return EMPTY;
        }
        ListParser listParser = new ListParser((byte) 26);
        // The parser's item list is prepared before parse fills it. If the list is still null
        // afterwards, the empty list is returned instead.
        ArrayList arrayList = (ArrayList) listParser.items;
        if (arrayList == null) {
            arrayList = new ArrayList();
            listParser.items = arrayList;
        } else {
            arrayList.clear();
        }
        listParser.parse(str, arrayList);
        ArrayList parsedItems = (ArrayList) listParser.items;
        if (parsedItems != null) {
            return parsedItems;
        }
        return EmptyList.INSTANCE;
    }
}
