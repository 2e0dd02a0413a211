/*
 * Binds the fragment_select_watchlist layout to five typed child views under a ConstraintLayout
 * root. inflate builds the tree and calls bind. bind resolves the views in a fixed order and
 * either returns a complete binding or throws, naming the first id it could not find.
 */
package com.velrilio.widgets.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrilio.widgets.lib.R;

public final class FragmentSelectWatchlistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final LinearLayoutCompat noMatchFound;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as the AppCompat SearchView; a framework SearchView under this id would fail the cast in
   * bind with ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final AppCompatTextView tvNoMatchesCrypto;

  private FragmentSelectWatchlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowBack, @NonNull LinearLayoutCompat noMatchFound,
      @NonNull RecyclerView recyclerView, @NonNull SearchView searchView,
      @NonNull AppCompatTextView tvNoMatchesCrypto) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.noMatchFound = noMatchFound;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.tvNoMatchesCrypto = tvNoMatchesCrypto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectWatchlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectWatchlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build LayoutParams. When attachToParent is true, parent must
    // also be non-null, because it is then used directly.
    View root = inflater.inflate(R.layout.fragment_select_watchlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectWatchlistBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: with arrow_back present and noMatchFound missing, the second step breaks with id
    // equal to R.id.noMatchFound, and recyclerView, searchView and tvNoMatchesCrypto are never
    // looked up.
    missingId: {
      id = R.id.arrow_back;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.noMatchFound;
      LinearLayoutCompat noMatchFound = ViewBindings.findChildViewById(rootView, id);
      if (noMatchFound == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvNoMatchesCrypto;
      AppCompatTextView tvNoMatchesCrypto = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMatchesCrypto == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root cast requires the top view to be a
      // ConstraintLayout.
      return new FragmentSelectWatchlistBinding((ConstraintLayout) rootView, arrowBack,
          noMatchFound, recyclerView, searchView, tvNoMatchesCrypto);
    }
    // Runs only after a break and turns the recorded id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
