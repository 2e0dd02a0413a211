/*
 * A scoped component that stores a KeyParameters config plus six dependency providers for
 * dispatchers and time. The config is both the component's context and the source of its scope.
 */
package unnamed;

public final class ThemeConfig extends ScopedComponent{
	public final KeyParameters config;
	public final DependencyProvider ioDispatcher;
	public final DependencyProvider mainDispatcher;
	public final DependencyProvider defaultDispatcher;
	public final DependencyProvider unconfinedDispatcher;
	public final DependencyProvider timeSource;
	public final DependencyProvider clock;
	
	public ThemeConfig(KeyParameters config, DependencyProvider ioDispatcher, DependencyProvider mainDispatcher, DependencyProvider defaultDispatcher, DependencyProvider unconfinedDispatcher, DependencyProvider timeSource, DependencyProvider clock){
		this.config = config;
		this.ioDispatcher = ioDispatcher;
		this.mainDispatcher = mainDispatcher;
		this.defaultDispatcher = defaultDispatcher;
		this.unconfinedDispatcher = unconfinedDispatcher;
		this.timeSource = timeSource;
		this.clock = clock;
	}
	
	/**
	 * Reads config.scope on every call, so the result follows whatever that field holds.
	 */
	@Override
	public final ComponentScope getScope(){
		return config.scope;
	}
	
	@Override
	public final ComponentContext getContext(){
		return config;
	}
}
