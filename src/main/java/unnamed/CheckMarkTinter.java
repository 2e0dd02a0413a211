/*
 * Holds check-mark tint settings and applies them to a TintableCheckedView host. The first
 * constructor starts with no tint list or mode, and the second copies the supplied values and sets
 * isReady.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Helper for applying compat checkmark tinting
 */
public final class CheckMarkTinter{
	public final Object checkMarkHost;
	public Object tintList;
	public Object tintMode;
	public boolean hasTintList;
	public boolean hasTintMode;
	public boolean isReady;
	
	public CheckMarkTinter(TintableCheckedView view){
		super();
		this.tintList = null;
		this.tintMode = null;
		this.hasTintList = false;
		this.hasTintMode = false;
		this.checkMarkHost = view;
	}
	
	public CheckMarkTinter(StateHolder4 view, Object tintMode, boolean hasTintList, MutationPolicy tintList, boolean hasTintMode){
		super();
		this.checkMarkHost = view;
		this.hasTintList = hasTintList;
		this.tintList = tintList;
		this.hasTintMode = hasTintMode;
		this.tintMode = tintMode;
		this.isReady = true;
	}
	
	/**
	 * Casts checkMarkHost to TintableCheckedView with no check, so the host must be one. Does
	 * nothing when there is no drawable or when neither flag is set.
	 */
	public void applyTint(){
		TintableCheckedView host = (TintableCheckedView)this.checkMarkHost;
		Drawable checkMarkDrawable = host.getCheckMarkDrawable();
		
		if(checkMarkDrawable != null && (this.hasTintList || this.hasTintMode)){
			// mutate() keeps the tint from reaching other drawables that share the same constant
			// state.
			Drawable drawable = checkMarkDrawable.mutate();
			
			if(this.hasTintList){
				drawable.setTintList((ColorStateList)this.tintList);
			}
			
			if(this.hasTintMode){
				drawable.setTintMode((PorterDuff.Mode)this.tintMode);
			}
			
			// Gives the drawable the host's current state, so a stateful tint list picks the right
			// color right away.
			if(drawable.isStateful()){
				drawable.setState(host.getDrawableState());
			}

			host.setCheckMarkDrawable(drawable);
		}
	}
	
	/**
	 * Returns null when hasTintList is set, or tintMode when it is non-null; otherwise reports the
	 * error and calls Assertions.fail before returning null.
	 */
	public Object getProvidedValue(){
		if(this.hasTintList){
			return null;
		}else if(this.tintMode != null){
			return this.tintMode;
		}else{
			ErrorReporter.report("Unexpected form of a provided value");
			Assertions.fail();
			return null;
		}
	}
}
