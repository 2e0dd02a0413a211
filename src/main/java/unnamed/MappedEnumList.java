/*
 * Read-only List view that maps the int at each index of source to a NumberedEnum on every get,
 * returning UNKNOWN for numbers that forNumber does not recognise. size comes straight from
 * source, and lookup is only null-checked.
 */
package unnamed;

import java.util.AbstractList;

public final class MappedEnumList extends AbstractList {

    public final IndexedSource source;
    public final EnumLookup lookup;

    public MappedEnumList(IndexedSource source, EnumLookup lookup) {
        this.source = source;
        this.lookup = lookup;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int index) {
        int nativeCode = ((OrdinalSource) source).getInt(index);
        ((NumberedEnumConverter) lookup).getClass();
        NumberedEnum mapped = NumberedEnum.forNumber(nativeCode);
        return mapped == null ? NumberedEnum.UNKNOWN : mapped;
    }

    @Override // java.util.AbstractCollection
    public final int size() {
        return source.size();
    }
}
