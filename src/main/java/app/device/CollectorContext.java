package app.device;

import java.util.Map;

import unnamed.BitMixer;

/**
 * Holds the inputs for one collection run. The extras map and the other objects are stored as
 * given, not copied.
 */
class CollectorContext {
    // State for the opaque predicate in the constructor
    public static int stateA = 7040;
    public static int stateB = 1966;
    private ContextHolder source;
    private String requestId;
    private String endpoint;
    private ProfilingManager config;
    private XmlConfigParser policy;
    private ReportSender.GenericLocation location;
    private Map<String, String> extras;
    private LoadCoordinator settings;

    public CollectorContext(
            ContextHolder source,
            String requestId,
            String endpoint,
            ProfilingManager config,
            XmlConfigParser policy,
            ReportSender.GenericLocation location,
            Map<String, String> extras,
            LoadCoordinator settings) {
        this.source = source;
        this.requestId = requestId;
        this.endpoint = endpoint;
        this.config = config;
        this.policy = policy;
        this.location = location;
        // stateB starts at 1966 (0x7ae), so this block is skipped. Entering it spins forever, and
        // extras and settings would never be set.
        if ((CollectorContext.stateB ^ 0x7ae) != 0) {
            int localState;
            do {
                localState = CollectorContext.stateB;
            } while (localState + 26 != 35);
            while (true) {
                CollectorContext.stateB = BitMixer.combine(CollectorContext.stateB, 20, localState, 113);
            }
        }
        this.extras = extras;
        this.settings = settings;
    }

    public LoadCoordinator getSettings() {
        return settings;
    }

    public ReportSender.GenericLocation getLocation() {
        return location;
    }

    public ContextHolder getSource() {
        return source;
    }

    public String getRequestId() {
        return requestId;
    }

    public ProfilingManager getConfig() {
        return config;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public XmlConfigParser getPolicy() {
        return policy;
    }

    public String getEndpoint() {
        return endpoint;
    }

    /**
     * Leaves every field null. A null source makes CellInfoCollector skip parsing.
     */
    public CollectorContext() {
    }
}
