/*
 * Looks up a ProfileEntry by a key's name and version, passing a LookupRequest to
 * PluginCallResolver.resolve over the repository with the flags true and false.
 */
package unnamed;

public final class ProfileLookup {
    public final ProfileCache cache;
    public final ProfileRepository repository;

    public ProfileLookup(ProfileRepository profileRepository) {
        this.repository = profileRepository;
        this.cache = new ProfileCache((byte) 3);
    }

    public final ProfileEntry findEntry(ProfileKey key) {
        String name = key.getName();
        int version = key.getVersion();
        // A null name throws NullPointerException through throw null.
        if (name != null) {
            return (ProfileEntry) PluginCallResolver.resolve(this.repository, true, false, new LookupRequest(name, version, (byte) 0));
        }
        throw null;
    }
}
