/*
 * Abstract holder whose constructor only passes its item view to the superclass.
 */
package unnamed;

import android.view.View;

public abstract class ItemViewHolder extends androidx.recyclerview.widget.g {
    public ItemViewHolder(View view) {
        super(view);
    }
}
