/*
 * Supplies a kotlinx Json instance to Dagger by passing each get() call to the wrapped
 * NetworkModule's provideJson.
 */
package zendesk.guidekit.android.internal.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class NetworkModule_ProvideJsonFactory implements Factory<Json> {
  private final NetworkModule module;

  public NetworkModule_ProvideJsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    // Nothing is cached here, so each call asks the module again.
    return provideJson(module);
  }

  public static NetworkModule_ProvideJsonFactory create(NetworkModule module) {
    return new NetworkModule_ProvideJsonFactory(module);
  }

  public static Json provideJson(NetworkModule instance) {
    // A null from provideJson raises NullPointerException here rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideJson());
  }
}
