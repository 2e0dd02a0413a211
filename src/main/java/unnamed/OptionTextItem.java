/*
 * Option-list item that pairs an InstrumentType with an OptionTitle. It gives value equality,
 * hashing and a readable string over both fields.
 */
package unnamed;

public final class OptionTextItem implements OptionItem {

    public final InstrumentType type;

    public final OptionTitle title;

    public OptionTextItem(InstrumentType type, OptionTitle title) {
        this.type = type;
        this.title = title;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // type is compared by reference and title with equals. Two items are equal only when both
        // fields match.
        return (other instanceof OptionTextItem) && this.type == ((OptionTextItem) other).type
                && this.title.equals(((OptionTextItem) other).title);
    }

    @Override
    public final int hashCode() {
        // The hash combines the same two fields as equals, as 31 times the type hash plus the
        // title hash, so equal items hash alike.
        int result = type.hashCode();
        result = 31 * result + title.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "OptionText(type=" + type + ", title=" + title + ")";
    }

    @Override
    public final InstrumentType getType() {
        return type;
    }

}
