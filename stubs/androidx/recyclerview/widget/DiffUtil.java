// Stand-in for androidx.recyclerview.widget.DiffUtil (RecyclerView, an AAR): the callbacks that tell whether two
// items are the same item and whether their contents are the same.
package androidx.recyclerview.widget;

/**
 * Only the callbacks; the library's calculateDiff is absent.
 */
public class DiffUtil {
    /** Compares two lists by position. */
    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);
    }

    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);
    }
}
