package unnamed;

public final class ConfigHolder {
    
    public final ChannelHandle handle;
    
    /**
     * The defaults value is read but not kept.
     */
    public ConfigHolder(ChannelHandle handle) {
        ConfigDefaults defaults = ConfigDefaults.Default;
        this.handle = handle;
    }
    
}
