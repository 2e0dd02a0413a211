/*
 * List adapter that shows twenty rows inflated from one layout, styling each row's optional text,
 * icon and highlight views from a ThemeStyle. getView inflates a row only when no view is recycled
 * and stores an ItemViewHolder in its tag. On every call it restyles whichever holder views exist
 * through ThemeStyler, using a spacing read once from a dimension resource.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrilio.trading.R;

import java.util.Objects;

public final class TextItemAdapter extends BaseAdapter {

    public final ThemeStyle style;
    public final int layoutRes;
    public final LayoutInflater inflater;
    public final float spacing;

    public TextItemAdapter(Context context, ThemeStyle style, int layoutRes) {
        // These getClass calls throw NullPointerException early for a null context or style.
        context.getClass();
        style.getClass();
        this.style = style;
        this.layoutRes = layoutRes;
        inflater = LayoutInflater.from(context);
        // getDimension returns the value already converted to pixels for the current display.
        spacing = context.getResources().getDimension(R.dimen.dp_4);
    }

    @Override
    public final int getCount() {
        // The row count is fixed at 20 regardless of any data.
        return 20;
    }

    @Override
    public final Object getItem(int position) {
        // The item is just its position boxed as a Long.
        return (long) position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int rawPosition, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(layoutRes, viewGroup, false);
            ItemViewHolder holder = new ItemViewHolder(Objects.requireNonNull(view));
            view.setTag(holder);
        }

        // Views this adapter inflated carry the holder set on first inflation, so a recycled view
        // reuses it.
        ItemViewHolder value = (ItemViewHolder) view.getTag();
        TextView textView;

        if ((textView = value.titleText) != null) {
            ThemeStyler.styleText(textView, spacing, style, 0);
        }
        if ((textView = value.firstValueText) != null) {
            ThemeStyler.styleText(textView, spacing, style, 6);
        }
        if ((textView = value.secondValueText) != null) {
            ThemeStyler.styleText(textView, spacing, style, 6);
        }
        if ((textView = value.thirdValueText) != null) {
            ThemeStyler.styleText(textView, spacing, style, 6);
        }
        if ((textView = value.labelText) != null) {
            ThemeStyler.styleText(textView, spacing, style, 4);
        }
        ImageView imageView = value.iconView;
        if ((imageView != null)) {
            ThemeStyler.styleImage(imageView, style, 0.0F);
        }
        View v;
        if ((v = value.highlightView) != null) {
            ThemeStyle style = this.style;
            style.getClass();
            HighlightDrawable drawable = new HighlightDrawable(v, v.getContext().getColor(style.accentColorRes), v.getContext().getColor(style.surfaceColorRes), spacing);
            v.setForeground(drawable);
        } else if ((textView = value.footerText) != null) {
            // The footer text is styled only when the row has no highlight view.
            ThemeStyler.styleText(textView, spacing, style, 4);
        }

        return view;
    }
}
