/*
 * Saved view state that carries one text string through a Parcel during state restoration.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class QuickReplySavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<QuickReplySavedState> CREATOR = new SavedStateCreator((byte) 13);
    public String text;
    
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(this.text);
    }
    
    /**
     * Reads in the same order that writeToParcel writes: superclass state first, then text.
     */
    public QuickReplySavedState(Parcel parcel) {
        super(parcel);
        this.text = parcel.readString();
    }
    
    /**
     * Text stays null until it is set.
     */
    public QuickReplySavedState(Parcelable superState) {
        super(superState);
    }
}
