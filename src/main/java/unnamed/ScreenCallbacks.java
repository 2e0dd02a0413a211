/*
 * A mutable holder of screen state, a value resolver, a conversation config and many callback
 * functions, all public fields. The constructor gives every field a default: NoArgCallback,
 * UnaryCallback or BinaryCallback objects built with byte tags, handlers read from Effects, and
 * preset state and resolver objects. Callers can replace any field afterward.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenCallbacks{
	public ScreenState state;
	public ValueResolver resolver;
	public ConversationState2 config;

	public Function1 onSelect;
	public Function0 onDismiss;
	public Function1 onPrimary;
	public Function1 onSecondary;

	public Function1 onChange;
	public Function1 onRetry;
	public Function1 onCancel;
	public Function0 onRefresh;
	public Function2 onCompare;
	
	public Function0 onStart;
	public Function1 onEnd;
	public Function0 onPause;
	public Function0 onResume;

	public Function2 onMeasure;
	public Function1 onLayout;
	public Function1 onDraw;
	
	public Function0 onAttach;
	public Function0 onDetach;
	
	public Function2 onBind;
	public Function0 onUnbind;
	
	public Function1 onFocus;
	public Function1 onKey;
	public Function0 onTouch;

	public ScreenCallbacks(){
		// Each callback object gets a byte tag, and the same number can appear in different
		// classes, as 12 does for onStart and onMeasure.
		this.onSelect = new UnaryCallback((byte)13);
		this.onDismiss = new NoArgCallback((byte)11);
		this.onPrimary = new UnaryCallback((byte)17);
		this.onSecondary = new UnaryCallback((byte)18);
		this.state = ConstantPolicy.defaultState;
		this.resolver = ResolverDefaults.DEFAULT;
		// A new ConversationState2 is built for each instance, while the Effects handlers, state
		// and resolver are read from static fields.
		this.config = new ConversationState2(null, null, null, false, null, 268435455);
		this.onChange = Effects.changeHandler;
		this.onCompare = Effects.compareHandler;
		this.onRetry = Effects.retryHandler;
		this.onCancel = Effects.cancelHandler;
		this.onRefresh = Effects.refreshHandler;
		this.onBind = Effects.bindHandler;
		this.onFocus = Effects.focusHandler;
		this.onKey = Effects.keyHandler;
		this.onStart = new NoArgCallback((byte)12);
		this.onEnd = new UnaryCallback((byte)14);
		this.onPause = new NoArgCallback((byte)5);
		this.onResume = new NoArgCallback((byte)6);
		this.onMeasure = new BinaryCallback((byte)12);
		this.onLayout = new UnaryCallback((byte)15);
		this.onDraw = new UnaryCallback((byte)16);
		this.onAttach = new NoArgCallback((byte)7);
		this.onDetach = new NoArgCallback((byte)8);
		this.onTouch = new NoArgCallback((byte)10);
		this.onUnbind = new NoArgCallback((byte)9);
	}
}
