/*
 * Routes every item read through one DifferHelper, whose currentList backs getCurrentList, getItem
 * and getItemCount. New lists enter through submitList, with or without a commit callback, and go
 * straight to the differ.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncDiffAdapter extends androidx.recyclerview.widget.c {
    final DifferHelper mDiffer;
    private final ItemChangeListener mListener =
            new ItemChangeListenerImpl(this);

    public AsyncDiffAdapter(ItemCallback diffCallback) {
        DataBuilder updateCallback = new DataBuilder(this);
        ExecutorService diffExecutor;
        // Shared background executor for diffing, created on first use
        synchronized (DiffExecutorHolder.lock) {
            diffExecutor = DiffExecutorHolder.executor;
            if (diffExecutor == null) {
                // The null check and the store happen under the same lock, so two adapters built
                // at once end up sharing a single two-thread pool instead of each creating one.
                diffExecutor = Executors.newFixedThreadPool(2);
                DiffExecutorHolder.executor = diffExecutor;
            }
        }
        mDiffer = new DifferHelper(updateCallback,
                new ViewMeasurer((byte) 13, diffExecutor, diffCallback, false));
        // Field initializers run before this constructor body, so mListener is already set when it
        // is registered here.
        mDiffer.listeners.add(mListener);
    }

    public List<Object> getCurrentList() {
        return mDiffer.currentList;
    }

    public Object getItem(int position) {
        return mDiffer.currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDiffer.currentList.size();
    }

    public void submitList(List<Object> list) {
        mDiffer.submit(list, null);
    }

    public void submitList(List<Object> list, final Runnable commitCallback) {
        mDiffer.submit(list, commitCallback);
    }

    public void onCurrentListChanged(List<Object> previousList, List<Object> currentList) {

    }
}
