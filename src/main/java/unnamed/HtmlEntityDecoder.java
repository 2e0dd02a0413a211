/*
 * Decodes a single HTML character reference, using a table of named references loaded once from a
 * classpath properties resource when the class initializes. unescape treats its argument as one
 * whole reference. A match of the numeric pattern is parsed as a decimal or hexadecimal code
 * point. Anything else is reduced by stripEnds and looked up by name, and the input is returned
 * unchanged if the name is unknown.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class HtmlEntityDecoder {
    public static final Map ENTITIES;
    public static final Pattern NUMERIC_PATTERN;

    static {
        // If reading fails, these nulls are what the static fields receive once the failure has
        // been reported.
        Map entities = null;
        Pattern numericPattern = null;
        HashMap hashMap = new HashMap();
        InputStream resourceAsStream = HtmlEntityDecoder.class.getResourceAsStream("/org/commonmark/internal/util/entities.properties");
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(resourceAsStream, Charset.forName("UTF-8")));
            while (true) {
                try {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    } else if (readLine.length() != 0) {
                        int indexOf = readLine.indexOf("=");
                        hashMap.put(readLine.substring(0, indexOf), readLine.substring(indexOf + 1));
                    }
                } catch (Throwable failure) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable closeFailure) {
                        failure.addSuppressed(closeFailure);
                    }
                    throw failure;
                }
            }
            bufferedReader.close();
            // Added after the file is read, so this line-feed mapping replaces any NewLine value
            // the file gave.
            hashMap.put("NewLine", "\n");
            entities = hashMap;
            numericPattern = Pattern.compile("");
        } catch (IOException e) {
            StartupErrors.report("Failed reading data for HTML named character references", e);
        }
        ENTITIES = entities;
        NUMERIC_PATTERN = numericPattern;
    }

    public static String unescape(String text) {
        int radix;
        Matcher matcher = NUMERIC_PATTERN.matcher(text);
        if (matcher.find()) {
            int end = matcher.end();
            int length = text.length() - 1;
            // A match ending at index 2 selects radix 10 and any other end selects 16; the digits
            // run from the match end up to, but not including, the final character.
            if (matcher.end() == 2) {
                radix = 10;
            } else {
                radix = 16;
            }
            try {
                int parseInt = Integer.parseInt(text.substring(end, length), radix);
                // Code point 0 yields an empty string; unparsable digits or values outside the
                // Unicode range make parseInt or toChars throw IllegalArgumentException, which
                // also yields an empty string.
                if (parseInt == 0) {
                    return "";
                }
                return new String(Character.toChars(parseInt));
            } catch (IllegalArgumentException e) {
                return "";
            }
        } else {
            // The text reduced by stripEnds with counts 1 and 1 is the lookup key into the
            // named-reference table.
            String name = BitOps.stripEnds(1, 1, text);
            String replacement = (String) ENTITIES.get(name);
            if (replacement != null) {
                return replacement;
            }
            return text;
        }
    }
}
