/*
 * Handles clicks in a text cell's popup menu: when the copy item is clicked, the cell rendering's
 * onCopy callback receives the text from its state; every click returns true as handled.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.velrilio.trading.R;

import zendesk.ui.android.conversation.textcell.TextCellView;

public final class CopyMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final TextCellView cellView;

    public CopyMenuListener(TextCellView cellView) {

        this.cellView = cellView;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int i = TextCellView.i;
        if (item.getItemId() == R.id.zuia_cell_menu_copy) {
            CellRendering rendering = this.cellView.a;
            rendering.onCopy.invoke(rendering.state.text);
        }
        return true;
    }
}
