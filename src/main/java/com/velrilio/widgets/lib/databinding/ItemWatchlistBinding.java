/*
 * Binds one item_watchlist layout to its four child views under a ConstraintLayout root. Each
 * inflate call produces a separate tree and a separate binding. bind can also wrap a tree that was
 * inflated elsewhere, and fails with the missing id's name when any of the four children is
 * absent.
 */
package com.velrilio.widgets.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrilio.widgets.lib.R;

public final class ItemWatchlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton itemWatchlistCheck;

  @NonNull
  public final ImageView itemWatchlistIcon;

  @NonNull
  public final TextView itemWatchlistName;

  /**
   * Plain View type, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View itemWatchlistPanel;

  private ItemWatchlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton itemWatchlistCheck, @NonNull ImageView itemWatchlistIcon,
      @NonNull TextView itemWatchlistName, @NonNull View itemWatchlistPanel) {
    this.rootView = rootView;
    this.itemWatchlistCheck = itemWatchlistCheck;
    this.itemWatchlistIcon = itemWatchlistIcon;
    this.itemWatchlistName = itemWatchlistName;
    this.itemWatchlistPanel = itemWatchlistPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWatchlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWatchlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root LayoutParams suited to
    // parent without adding it. The root is added only when attachToParent is true, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.item_watchlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWatchlistBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if item_watchlist_check, item_watchlist_icon and item_watchlist_name resolve but
    // item_watchlist_panel does not, the last step breaks with id equal to
    // R.id.item_watchlist_panel.
    missingId: {
      id = R.id.item_watchlist_check;
      RadioButton itemWatchlistCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemWatchlistCheck == null) {
        break missingId;
      }

      id = R.id.item_watchlist_icon;
      ImageView itemWatchlistIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemWatchlistIcon == null) {
        break missingId;
      }

      id = R.id.item_watchlist_name;
      TextView itemWatchlistName = ViewBindings.findChildViewById(rootView, id);
      if (itemWatchlistName == null) {
        break missingId;
      }

      id = R.id.item_watchlist_panel;
      View itemWatchlistPanel = ViewBindings.findChildViewById(rootView, id);
      if (itemWatchlistPanel == null) {
        break missingId;
      }

      // Casting rootView requires the top of the tree to be a ConstraintLayout. The four children
      // are non-null here because each null check above passed.
      return new ItemWatchlistBinding((ConstraintLayout) rootView, itemWatchlistCheck,
          itemWatchlistIcon, itemWatchlistName, itemWatchlistPanel);
    }
    // Reached only through a break; the exception names the single id that failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
