/*
 * Message class in a generated-message style. Class loading registers a shared default instance,
 * and static setters change a given instance's fields, with setConfig also marking config as
 * present in bitField. The d dispatcher translates an operation code through nqb.a and returns one
 * of: a new empty message, a builder, schema info, the default instance, a lazily created shared
 * parser, or a byte flag. The getters never return null for config and start payload at eea.b.
 */
package unnamed;

import java.util.Objects;

public final class DownloadRequestProto extends ifa {
    private static final DownloadRequestProto DEFAULT_INSTANCE = new DownloadRequestProto();
    private static volatile gga PARSER;
    /**
     * Presence bits; the value 1 is set once setConfig has stored a config.
     */
    private int bitField;
    private int status;
    private zpb config;
    private eea payload = eea.b;

    static {
        // Runs at class load, so the default instance is registered before any builder or parse
        // call uses it.
        ifa.l(DownloadRequestProto.class, DEFAULT_INSTANCE);
    }

    public static oqb newBuilder() {
        return (oqb) DEFAULT_INSTANCE.o();
    }

    public static DownloadRequestProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static gga parser() {
        // Passes operation code 7 to d, which maps it through nqb.a rather than using it directly
        // as the case number.
        return (gga) DEFAULT_INSTANCE.d(7);
    }

    public static DownloadRequestProto parseFrom(eea data, cfa registry) throws rfa {
        return (DownloadRequestProto) ifa.g(DEFAULT_INSTANCE, data, registry);
    }

    public static void clearStatus(DownloadRequestProto downloadRequestProto) {
        downloadRequestProto.status = 0;
    }

    public static void setPayload(DownloadRequestProto downloadRequestProto, qea payload) {
        // Rejects a null payload with NullPointerException; setConfig has no such check and
        // accepts null.
        Objects.requireNonNull(payload);
        downloadRequestProto.payload = payload;
    }

    public static void setConfig(DownloadRequestProto downloadRequestProto, zpb config) {
        downloadRequestProto.config = config;
        downloadRequestProto.bitField |= 1;
    }

    public final eea getPayload() {
        return this.payload;
    }

    @Override
    public final Object d(int i) {
        // The argument is offset by one and looked up in nqb.a, so the case number that runs is
        // the table entry, not the raw code.
        switch (nqb.a[i - 1]) {
            case 1:
                return new DownloadRequestProto();
            case 2:
                return new oqb(DEFAULT_INSTANCE);
            case 3:
                Object[] objects = {"", "", "", ""};
                return new kga(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the class: PARSER is volatile, so a thread that reads
                // it as non-null sees a fully built parser, and at most one hfa is stored.
                gga parser = PARSER;
                if (parser == null) {
                    synchronized (DownloadRequestProto.class) {
                        gga current = PARSER;
                        parser = current;
                        if (current == null) {
                            hfa created = new hfa();
                            PARSER = created;
                            parser = created;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                // An unmapped operation code throws NullPointerException.
                throw null;
        }
    }

    public final int getStatus() {
        return this.status;
    }

    public final zpb getConfig() {
        zpb config = this.config;
        // Never returns null: when no config is set, zpb.A() is returned in its place.
        return config == null ? zpb.A() : config;
    }
}
