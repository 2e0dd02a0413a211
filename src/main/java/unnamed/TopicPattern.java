/*
 * Regex for topic strings of 1 to 100 letters, digits, slashes or underscores.
 */
package unnamed;

import kotlin.text.Regex;

public abstract class TopicPattern {
    public static final Regex pattern = new Regex("^[a-zA-Z0-9/_]{1,100}$");
}
