/*
 * Loads and saves one set of API credentials, caching them in the CredentialsStore and persisting
 * them as JSON under the "credentials" key of its SharedPreferences. Both methods lock on the
 * store, so among callers of these two methods the cache and the preferences change together.
 * getCredentials parses the stored JSON only when nothing is cached and falls back to
 * NoCredentials.INSTANCE when the key is absent or parsing fails. saveCredentials updates the
 * cache first, then writes JSON for type code 0 or removes the key for type code 1.
 */
package unnamed;

import android.content.SharedPreferences;

import kotlin.Unit;

import org.json.JSONObject;

public final class CredentialsRepository {
    public final CredentialsStore store;

    public CredentialsRepository(CredentialsStore store) {
        store.getClass();

        this.store = store;
    }

    public final Credentials getCredentials() {
        CredentialsStore store = this.store;
        Credentials value;

        // Same lock as saveCredentials, so a read never sees a cache update without its matching
        // preferences write.
        synchronized(store) {
            value = store.cachedCredentials;

            if (value == null) {
                try {
                    String storePackageName = store.preferences.getString("credentials", null);

                    // A missing key means nothing was saved, so value stays null and becomes
                    // NoCredentials below.
                    if (storePackageName != null) {
                        JSONObject object = new JSONObject(storePackageName);

                        long userId = object.getLong("userId");
                        String identifier = object.getString("identifier");
                        String apiKey = object.getString("apiKey");
                        String keyPassword = object.getString("keyPassword");
                        String keyEnvironment = object.getString("keyEnvironment");

                        // getClass() serves as a null check on each string. A missing JSON field
                        // already throws in getString, and either failure lands in the empty
                        // catch.
                        identifier.getClass();
                        apiKey.getClass();
                        keyPassword.getClass();

                        EmptyMarker defaultValue = EnvironmentType.DEFAULT;

                        keyEnvironment.getClass();
                        defaultValue.getClass();

                        // The environment is stored by enum name, as saveCredentials writes it
                        // with name(), so the two methods must stay in step.
                        EnvironmentType type = EmptyMarker.parse(keyEnvironment);

                        InstrumentRequest request = new InstrumentRequest(
                                userId,
                                identifier,
                                apiKey,
                                keyPassword,
                                type
                        );

                        value = new ApiCredentials(request);

                        // Only a fully parsed result is cached.
                        store.cachedCredentials = value;
                    }
                } catch (Exception ignored) {
                }

                // NoCredentials is returned but not cached, so every later call rereads
                // preferences until something is saved.
                if (value == null) {
                    value = NoCredentials.INSTANCE;
                }
            }
        }

        return value;
    }

    public final Unit saveCredentials(Credentials credentials) {
        try {
            CredentialsStore store = this.store;

            synchronized(store) {
                // The cache is replaced even for type codes other than 0 and 1, which leave
                // preferences untouched.
                store.cachedCredentials = credentials;

                switch (HashUtils.typeCode(credentials)) {
                    case 0:
                        JSONObject object = new JSONObject();
                        // Type code 0 is cast to ApiCredentials, and a mismatch throws
                        // ClassCastException, which is rethrown below.
                        InstrumentRequest request = ((ApiCredentials) credentials).getRequest();

                        object.put("userId", request.getUserId());
                        object.put("identifier", request.getIdentifier());
                        object.put("apiKey", request.getApiKey());
                        object.put("keyPassword", request.getKeyPassword());
                        object.put("keyEnvironment", request.getKeyEnvironment().name());

                        SharedPreferences.Editor editor = store.preferences.edit();

                        editor.putString("credentials", object.toString());
                        // apply() writes to disk asynchronously, while the in-memory cache already
                        // holds the new value.
                        editor.apply();

                        break;
                    case 1:
                        SharedPreferences.Editor editor2 = store.preferences.edit();

                        editor2.remove("credentials");
                        editor2.apply();

                        break;
                    default:
                        break;
                }
            }

            Unit result = Unit.INSTANCE;
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

            return result;
        } catch (Throwable thrown) {
            // Any failure, including a JSONException from put, reaches the caller unchanged
            // without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
