/*
 * Runnable that acts on a Toolbar according to kind. Kind 0 collapses the action view of the
 * presenter's expanded item. Any other kind calls the toolbar's m().
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarCollapseTask implements Runnable {
    public final byte kind;
    public final Toolbar toolbar;

    public ToolbarCollapseTask(Toolbar toolbar, byte b) {
        this.kind = b;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Toolbar toolbar = this.toolbar;
        switch (kind) {
            case 0:
                ExpandedItemPresenter presenter = toolbar.M;
                // Nothing happens when there is no presenter or no expanded item.
                MenuEntry entry = presenter == null ? null : presenter.expandedItem;
                if (entry != null) {
                    entry.collapseActionView();
                }
                return;
            default:
                toolbar.m();
                return;
        }
    }
}
