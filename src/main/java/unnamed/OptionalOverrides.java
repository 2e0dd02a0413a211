/*
 * Applies a partial update to a StateRecord, where each nullable field replaces the matching
 * record value only when set, and flags and type always replace theirs. A null record is treated
 * as one with zeros and empty lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class OptionalOverrides implements StateUpdate {
    public final Integer version;
    public final byte flags;
    public final int type;
    public final Long start;
    public final Long end;
    public final List items;
    public final List extras;

    public OptionalOverrides(Integer num, int i, int i2, Long l, Long l2, List list, List list2) {
        this.version = num;
        // Keeps only the low 8 bits, so an input of 300 is stored as 44.
        this.flags = (byte) i;
        this.type = i2;
        this.start = l;
        this.end = l2;
        this.items = list;
        this.extras = list2;
    }

    @Override
    public final StateRecord applyTo(StateRecord record) {
        ArrayList arrayList;
        if (record == null) {
            record = StateRecord.create(0, 0, 0, 0L, 0L, new ArrayList(), new ArrayList());
        }
        Integer num = this.version;
        int intValue = num == null ? record.version : num.intValue();
        Long l = this.start;
        long longValue = l == null ? record.start : l.longValue();
        Long l2 = this.end;
        long longValue2 = l2 == null ? record.end : l2.longValue();
        // When no items are given, the record's items are copied into a new ArrayList so the
        // result does not share that list, and a null list there becomes empty.
        List list = this.items;
        if (list == null) {
            list = record.items;
            if (list != null) {
                arrayList = new ArrayList(list);
            } else {
                arrayList = new ArrayList();
            }
            list = arrayList;
        }
        List list2 = this.extras;
        if (list2 == null) {
            // Extras fall back to record.getExtras() as returned, with no copy made here.
            list2 = record.getExtras();
        }
        return StateRecord.create(intValue, this.flags, this.type, longValue, longValue2, list, list2);
    }
}
