package unnamed;

/// Wraps a provider so that its value is computed at most once.
/// After the first call the wrapped provider is released and the cached value is returned.
public final class LazyProvider implements Provider4 {
	public static final Object UNINITIALIZED = new Object();

	/**
	 * UNINITIALIZED, not null, marks the empty state, so a null result is cached as well.
	 */
	public volatile Object value = UNINITIALIZED;
	public volatile Provider4 provider;

	public LazyProvider(Provider4 provider) {
		this.provider = provider;
	}

	@Override
	public final Object get() {
		Object value = this.value;
		Object uninitialized = UNINITIALIZED;

		if (value == uninitialized) {
			Object result;
			synchronized (this) {
				result = this.value;

				// The value is checked again under the lock, so two threads that pass the first
				// check still call the provider only once.
				if (result == uninitialized) {
					result = this.provider.get();
					this.value = result;
					this.provider = null;
				}
			}

			return result;
		} else {
			return value;
		}
	}
}
