package unnamed;

public final class ConfigHolder {
    
    public final ChannelHandle handle;

    /** The conversation store that the realtime link asks for the user's conversations. */
    public Object store;
    
    /**
     * The defaults value is read but not kept.
     */
    public ConfigHolder(ChannelHandle handle) {
        ConfigDefaults defaults = ConfigDefaults.Default;
        this.handle = handle;
    }
    
}
