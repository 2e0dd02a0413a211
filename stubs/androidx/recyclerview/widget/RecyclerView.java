// Stand-in for androidx.recyclerview.widget.RecyclerView (RecyclerView, an AAR): a vertical list that makes and
// binds one view holder a row for every item of its adapter, and makes them again when the adapter tells of a change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    private Adapter adapter;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.list = null;
        this.adapter = adapter;
        if (adapter != null) adapter.list = this;
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public int getItemDecorationCount() {
        return decorations.size();
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        holders.clear();
        if (adapter == null) return;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Every item gets a new holder, made and bound at once; the library makes only visible
            // rows and reuses holders, so onViewRecycled is never called here.
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    @SuppressWarnings("unchecked")
    void rebind(int position) {
        if (position < 0 || position >= holders.size()) {
            rebuild();
        } else {
            holders.get(position).position = position;
            // Binds at once, in the same holder; the library defers rebinding to its next layout
            // pass.
            adapter.onBindViewHolder(holders.get(position), position);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView list;

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onViewRecycled(VH holder) {
        }

        public final void notifyDataSetChanged() {
            if (list != null) list.rebuild();
        }

        public final void notifyItemChanged(int position) {
            if (list != null) list.rebind(position);
        }
    }

    /** Places the rows; this list always lays them out vertically. */
    public abstract static class LayoutManager {
        /** The scroll position to keep; this list doesn't scroll, so there is none. */
        public android.os.Parcelable onSaveInstanceState() {
            return null;
        }

        public void onRestoreInstanceState(android.os.Parcelable state) {
        }
    }

    /** Draws over the rows; kept, not drawn, by this list. */
    public abstract static class ItemDecoration {
        public void onDraw(android.graphics.Canvas canvas, RecyclerView parent, State state) {
        }

        public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }

    private final ItemAnimator itemAnimator = new ItemAnimator();

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    /** How row changes animate; this list shows them at once and keeps only the durations. */
    public static class ItemAnimator {
        private long changeDuration = 250;

        public long getChangeDuration() {
            return changeDuration;
        }

        public void setChangeDuration(long changeDuration) {
            this.changeDuration = changeDuration;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The row's position in the adapter when last bound. */
        public final int getAdapterPosition() {
            // Stays at the last bound position after the data changes; the library returns -1
            // while an update is pending.
            return position;
        }
    }
}
