// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (RecyclerView, an AAR): the vertical layout the
// RecyclerView stand-in always uses.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Sets nothing; rows stack vertically whatever manager is set.
     */
    public LinearLayoutManager(Context context) {
    }
}
