/*
 * View binding for the no_webview layout, whose root view is an ErrorView and which exposes no
 * child views. Both inflate overloads inflate the layout, add it to the parent if asked to, and
 * pass the root to bind for wrapping.
 */
package com.velrilio.trading.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velrilio.common.ErrorView;
import com.velrilio.trading.R;

public final class NoWebviewBinding implements ViewBinding {
  @NonNull
  private final ErrorView rootView;

  private NoWebviewBinding(@NonNull ErrorView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ErrorView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; a true attachToParent requires a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.no_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoWebviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bind casts without checking, so a root that is not an ErrorView fails with
    // ClassCastException.
    return new NoWebviewBinding((ErrorView) rootView);
  }
}
