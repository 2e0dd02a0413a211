// Stand-in for androidx.appcompat.widget.SearchView (AppCompat, an AAR): a search lens and a query field; each
// change of the query text goes to the listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText query;
    private OnQueryTextListener listener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView lens = new ImageView(context);
        lens.setId(androidx.appcompat.R.id.search_mag_icon);
        addView(lens);
        query = new EditText(context);
        query.setId(androidx.appcompat.R.id.search_src_text);
        addView(query);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) listener.onQueryTextChange(s.toString());
            }
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setQuery(CharSequence text, boolean submit) {
        query.setText(text);
        // Submits blank text too; AppCompat's SearchView calls onQueryTextSubmit only when the
        // trimmed query is non-empty.
        if (submit && listener != null) listener.onQueryTextSubmit(text.toString());
    }
}
