/*
 * Binds the fragment_power layout to nine typed child views plus its RelativeLayout root. The
 * inflate overloads build the tree and delegate to bind. bind looks up each child by id in a fixed
 * order and constructs the binding only if all nine are found; otherwise it throws with the name
 * of the first absent id. All fields are final and non-null once the binding exists.
 */
package com.velrilio.widgets.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrilio.widgets.lib.R;

public final class FragmentPowerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnGoToSettings;

  @NonNull
  public final AppCompatImageButton configuratorPowerBtnBack;

  @NonNull
  public final TextView configuratorPowerNote;

  /**
   * Shares the name and id configurator_top_panel with the configure layout's binding. Each
   * binding resolves that id only within its own rootView, so the two fields refer to views in
   * separate trees.
   */
  @NonNull
  public final RelativeLayout configuratorTopPanel;

  @NonNull
  public final ImageView icPowerStep1;

  @NonNull
  public final ImageView icPowerStep2;

  @NonNull
  public final ImageView icPowerStep3;

  /**
   * Typed as plain View, so any view class under this id passes the lookup.
   */
  @NonNull
  public final View powerBottomGradient;

  @NonNull
  public final View powerTopGradient;

  /**
   * Private; only bind constructs instances, after checking that every argument is non-null.
   */
  private FragmentPowerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnGoToSettings,
      @NonNull AppCompatImageButton configuratorPowerBtnBack,
      @NonNull TextView configuratorPowerNote,
      @NonNull RelativeLayout configuratorTopPanel,
      @NonNull ImageView icPowerStep1,
      @NonNull ImageView icPowerStep2,
      @NonNull ImageView icPowerStep3,
      @NonNull View powerBottomGradient,
      @NonNull View powerTopGradient) {
    this.rootView = rootView;
    this.btnGoToSettings = btnGoToSettings;
    this.configuratorPowerBtnBack = configuratorPowerBtnBack;
    this.configuratorPowerNote = configuratorPowerNote;
    this.configuratorTopPanel = configuratorTopPanel;
    this.icPowerStep1 = icPowerStep1;
    this.icPowerStep2 = icPowerStep2;
    this.icPowerStep3 = icPowerStep3;
    this.powerBottomGradient = powerBottomGradient;
    this.powerTopGradient = powerTopGradient;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPowerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout size attributes cannot be turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets LayoutParams suited to parent.
    // Attachment, if requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPowerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if ic_power_step_1 and ic_power_step_2 are present but ic_power_step_3 is not, the
    // seventh step breaks with id set to R.id.ic_power_step_3, and the two gradient lookups are
    // skipped.
    missingId: {
      id = R.id.btn_go_to_settings;
      AppCompatButton btnGoToSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToSettings == null) {
        break missingId;
      }

      id = R.id.configurator_power_btn_back;
      AppCompatImageButton configuratorPowerBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (configuratorPowerBtnBack == null) {
        break missingId;
      }

      id = R.id.configurator_power_note;
      TextView configuratorPowerNote = ViewBindings.findChildViewById(rootView, id);
      if (configuratorPowerNote == null) {
        break missingId;
      }

      id = R.id.configurator_top_panel;
      RelativeLayout configuratorTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (configuratorTopPanel == null) {
        break missingId;
      }

      id = R.id.ic_power_step_1;
      ImageView icPowerStep1 = ViewBindings.findChildViewById(rootView, id);
      if (icPowerStep1 == null) {
        break missingId;
      }

      id = R.id.ic_power_step_2;
      ImageView icPowerStep2 = ViewBindings.findChildViewById(rootView, id);
      if (icPowerStep2 == null) {
        break missingId;
      }

      id = R.id.ic_power_step_3;
      ImageView icPowerStep3 = ViewBindings.findChildViewById(rootView, id);
      if (icPowerStep3 == null) {
        break missingId;
      }

      id = R.id.power_bottom_gradient;
      View powerBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (powerBottomGradient == null) {
        break missingId;
      }

      id = R.id.power_top_gradient;
      View powerTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (powerTopGradient == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the top view of the tree is a RelativeLayout.
      return new FragmentPowerBinding((RelativeLayout) rootView, btnGoToSettings,
          configuratorPowerBtnBack, configuratorPowerNote, configuratorTopPanel, icPowerStep1,
          icPowerStep2, icPowerStep3, powerBottomGradient, powerTopGradient);
    }
    // Only the first missing id is named, even when several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
