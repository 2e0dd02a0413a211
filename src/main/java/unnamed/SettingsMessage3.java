/*
 * Protocol-buffer-style message with a name, a byte payload, a title, a list of items, a list of
 * string tags, an enabled flag and a timestamp. Setters record presence in the bit field zzb: 1
 * name, 2 payload, 4 title, 8 enabled, 16 timestamp. Repeated fields start as a shared empty list
 * that is replaced by a mutable copy on the first add. One default instance is built in the static
 * block, and newBuilder and dynamicMethod hand out builders, instances and the parser based on it.
 */
package unnamed;

public final class SettingsMessage3 extends GeneratedMessage {
    /**
     * Built lazily in dynamicMethod; volatile makes the published parser visible to other threads.
     */
    private static volatile MessageParser2 PARSER;
    private static final SettingsMessage3 DEFAULT_INSTANCE;
    private int zzb;
    private boolean zzj;
    private long zzk;
    private String zze = "";
    private ByteString zzf = ByteString.EMPTY;
    private String zzg = "";
    private ItemList zzh;
    private ItemList zzi;

    static {
        SettingsMessage3 settingsMessage3 = new SettingsMessage3();
        DEFAULT_INSTANCE = settingsMessage3;
        GeneratedMessage.registerDefault(SettingsMessage3.class, settingsMessage3);
    }

    public SettingsMessage3() {
        // Both repeated fields start as the same shared list. addItem and addTag replace a list
        // whose mutable flag is false with a mutable copy before adding, so the shared list is not
        // written through them.
        ItemList emptyList = EmptyLists.EMPTY;
        this.zzh = emptyList;
        this.zzi = emptyList;
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final String getName() {
        return this.zze;
    }

    /**
     * Only the payload has a presence check here; the bit is set by setPayload.
     */
    public final boolean hasPayload() {
        return (this.zzb & 2) != 0;
    }

    public final ByteString getPayload() {
        return this.zzf;
    }

    public final String getTitle() {
        return this.zzg;
    }

    public final ItemList getItemsList() {
        return this.zzh;
    }

    public final long getTimestamp() {
        return this.zzk;
    }

    public final void setName(String str) {
        // getClass throws NullPointerException on null, so a null is rejected before the presence
        // bit or the field changes.
        str.getClass();
        this.zzb |= 1;
        this.zze = str;
    }

    public final void setPayload(ConcreteByteString byteString) {
        byteString.getClass();
        this.zzb |= 2;
        this.zzf = byteString;
    }

    public final void setTitle(String str) {
        str.getClass();
        this.zzb |= 4;
        this.zzg = str;
    }

    public final void addItem(SettingsItem settingsItem) {
        ItemList itemList = this.zzh;
        if (!((ListBase) itemList).mutable) {
            itemList = ProtoUtil.copyMutable(itemList);
            this.zzh = itemList;
        }
        itemList.add(settingsItem);
    }

    public final void addTag(String str) {
        str.getClass();
        ItemList itemList = this.zzi;
        if (!((ListBase) itemList).mutable) {
            itemList = ProtoUtil.copyMutable(itemList);
            this.zzi = itemList;
        }
        itemList.add(str);
    }

    public final void setEnabled(boolean z) {
        this.zzb |= 8;
        this.zzj = z;
    }

    public final void setTimestamp(long j) {
        this.zzb |= 16;
        this.zzk = j;
    }

    @Override // unnamed.GeneratedMessage
    public final Object dynamicMethod(int i) {
        // The selector is shifted down by one, so each case number is one below the value passed.
        // A value of 2, or any value outside 1 and 3 to 7, reaches the default and throws a
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", SettingsItem.class, "", "", ""});
            case 3:
                return new SettingsMessage3();
            case 4:
                return new SettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: reads the volatile field, then checks again under the
                // class lock, so only one parser is built even when first calls race.
                MessageParser2 messageParser2 = PARSER;
                if (messageParser2 == null) {
                    synchronized (SettingsMessage3.class) {
                        messageParser2 = PARSER;
                        if (messageParser2 == null) {
                            messageParser2 = new InstanceParser(DEFAULT_INSTANCE);
                            PARSER = messageParser2;
                        }
                    }
                }
                return messageParser2;
            default:
                throw null;
        }
    }
}
