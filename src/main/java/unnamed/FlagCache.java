/*
 * Resolves one named flag's value from a default and an optional FlagValueSource. A non-null
 * argument is returned unchanged, and with no SupportUtils.pendingUpdate the default is returned.
 * On the main thread, getValue returns the cached value or the default, read under the shared
 * refreshLock. On any other thread it refetches every flag in FlagRegistry.allFlags into its
 * cache, then fetches this flag again.
 */
package unnamed;

import java.util.List;

public final class FlagCache{
	public static final Object refreshLock;
	public final Object lock;
	public final String name;
	public final Object defaultValue;
	public final FlagValueSource provider;
	public volatile Object cachedValue;
	
	public FlagCache(String name, Object defaultValue, FlagValueSource provider){
		super();
		this.lock = new Object();
		this.cachedValue = null;
		
		this.name = name;
		this.defaultValue = defaultValue;
		this.provider = provider;
	}
	
	static {
		refreshLock = new Object();
	}
	
	public final Object getValue(Object callerNamespace){
		Object value, callerNamespaceLocal, newCache;
		FlagCache current;
		FlagValueSource provider;
		List<FlagCache> caches;
		
		// Only copies the argument; this.lock guards nothing else here.
		synchronized(this.lock){
			value = callerNamespace;
		}
		
		callerNamespaceLocal = value;
		
		if(callerNamespaceLocal != null){
			return value;
		}
		
		if(SupportUtils.pendingUpdate == null){
			return this.defaultValue;
		}
		
		synchronized(refreshLock){
			if(ThreadChecks.isMainThread()){
				value = cachedValue;
				
				if(value == null){
					value = defaultValue;
				}
				
				return value;
			}
		}
		
		//refresh the cached values of all flags
		try{
			caches = (List<FlagCache>)FlagRegistry.allFlags;
			
			// A SecurityException from any fetch ends this loop early, and flags not yet reached
			// keep their previous cached values.
			for(FlagCache flagCache : caches){
				if(ThreadChecks.isMainThread())
					throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
				
				try{
					// A null provider or an IllegalStateException leaves that flag's cache null,
					// so later main-thread reads fall back to its default.
					newCache = null;
					current = flagCache;
					
					provider  = current.provider;
					if(provider != null){
						newCache = provider.fetch();
					}
				}catch(IllegalStateException ill){
					newCache = null;
				}
				
				//Update the cache
				synchronized(refreshLock){
					flagCache.cachedValue = newCache;
				}
			}
		}catch(SecurityException sec){ }
		
		//Get the value of this particular flag
		provider  = this.provider;
		
		// Returns this fresh fetch rather than the cached value; the default is returned when
		// there is no provider or the fetch throws.
		if(provider != null){
			try{
				return provider.fetch();
			}catch(SecurityException | IllegalStateException ignore){
			}
		}
		
		return this.defaultValue;
	}
}
