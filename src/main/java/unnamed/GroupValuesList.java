/*
 * Presents a regex match's capture groups as a read-only list of strings, with index 0 the whole
 * match and the size following the matcher's group count.
 */
package unnamed;

public final class GroupValuesList
extends ReadOnlyListBase {
    public final RegexMatch matcher;

    public GroupValuesList(RegexMatch regexMatch) {
        super(0);
        this.matcher = regexMatch;
    }

    @Override
    public final Object get(int n2) {
        Object object = this.matcher.regexMatcher.group(n2);
        // A group that took no part in the match gives null, returned as an empty string.
        if (object == null) {
            object = "";
        }
        return object;
    }

    @Override
    public final int getSize() {
        // groupCount excludes group 0, hence the extra one: two groups give size 3.
        return 1 + this.matcher.regexMatcher.groupCount();
    }

    @Override
    public final boolean contains(Object object) {
        // Every element is a string, so other types miss without a search.
        if (!(object instanceof String)) {
            return false;
        }
        return super.contains((String)object);
    }

    @Override
    public final int indexOf(Object object) {
        if (!(object instanceof String)) {
            return -1;
        }
        return super.indexOf((String)object);
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (!(object instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String)object);
    }
}
