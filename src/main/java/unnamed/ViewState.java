/*
 * Saved view state holding the parent state and an integer index. Reading goes through
 * SavedStateCreator with kind 5.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ViewState extends View.BaseSavedState {
    public static final Parcelable.Creator<ViewState> CREATOR;
    public final Parcelable superState;
    public final int index;

    static {
        CREATOR = new SavedStateCreator((byte) 5);
    }

    public ViewState(Parcelable superState, int index) {
        super(superState);
        this.superState = superState;
        this.index = index;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The parent parcelable is written first and the index second, and a reader must consume
        // them in that same order.
        out.writeParcelable(this.superState, flags);
        out.writeInt(this.index);
    }
}
