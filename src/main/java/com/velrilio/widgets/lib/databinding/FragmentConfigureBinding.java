/*
 * Binds the fragment_configure layout to typed references, so callers reach its views through
 * fields instead of repeated id lookups. Either inflate overload creates the view tree and hands
 * it to bind. bind looks up twenty-two child views by id in a fixed order and passes them to the
 * private constructor. A binding never changes after it is built: every field is final, set once,
 * and non-null, because bind refuses to build an instance when any lookup fails. getRoot returns
 * the ConstraintLayout at the top of the tree.
 */
package com.velrilio.widgets.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrilio.widgets.lib.R;

public final class FragmentConfigureBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, whose return
   * type narrows the ViewBinding contract to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton configuratorBtnBack;

  @NonNull
  public final AppCompatButton configuratorBtnSave;

  @NonNull
  public final FrameLayout configuratorButtonsLayout;

  /**
   * The four configuratorColor fields are typed as framework RadioButton, while radioUpdateMedium
   * and radioUpdateOften use AppCompatRadioButton. Each declared type must match, or be a
   * supertype of, the class the layout places under that id, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RadioButton configuratorColorApp;

  @NonNull
  public final RadioButton configuratorColorDark;

  @NonNull
  public final RadioButton configuratorColorLight;

  @NonNull
  public final RadioButton configuratorColorSystem;

  @NonNull
  public final RadioGroup configuratorGroupFrequency;

  @NonNull
  public final FrameLayout configuratorLayoutRefresh;

  @NonNull
  public final FrameLayout configuratorPreviewLayout;

  @NonNull
  public final LinearLayoutCompat configuratorRestricted;

  @NonNull
  public final AppCompatButton configuratorRestrictedAction;

  @NonNull
  public final AppCompatImageView configuratorRestrictedIconWarning;

  @NonNull
  public final AppCompatTextView configuratorRestrictedText;

  @NonNull
  public final AppCompatTextView configuratorRestrictedTitle;

  /**
   * Declared as plain View, so any view class under this id satisfies the lookup, but only View
   * methods are available without a further cast.
   */
  @NonNull
  public final View configuratorSelectOverlay;

  @NonNull
  public final FrameLayout configuratorSelectPanel;

  @NonNull
  public final TextView configuratorTextPermission;

  @NonNull
  public final RelativeLayout configuratorTopPanel;

  /**
   * Also plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View configureBottomGradient;

  @NonNull
  public final AppCompatRadioButton radioUpdateMedium;

  @NonNull
  public final AppCompatRadioButton radioUpdateOften;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null;
   * the constructor itself performs no checks.
   */
  private FragmentConfigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton configuratorBtnBack,
      @NonNull AppCompatButton configuratorBtnSave,
      @NonNull FrameLayout configuratorButtonsLayout, @NonNull RadioButton configuratorColorApp,
      @NonNull RadioButton configuratorColorDark, @NonNull RadioButton configuratorColorLight,
      @NonNull RadioButton configuratorColorSystem,
      @NonNull RadioGroup configuratorGroupFrequency,
      @NonNull FrameLayout configuratorLayoutRefresh,
      @NonNull FrameLayout configuratorPreviewLayout,
      @NonNull LinearLayoutCompat configuratorRestricted,
      @NonNull AppCompatButton configuratorRestrictedAction,
      @NonNull AppCompatImageView configuratorRestrictedIconWarning,
      @NonNull AppCompatTextView configuratorRestrictedText,
      @NonNull AppCompatTextView configuratorRestrictedTitle,
      @NonNull View configuratorSelectOverlay,
      @NonNull FrameLayout configuratorSelectPanel,
      @NonNull TextView configuratorTextPermission,
      @NonNull RelativeLayout configuratorTopPanel,
      @NonNull View configureBottomGradient,
      @NonNull AppCompatRadioButton radioUpdateMedium,
      @NonNull AppCompatRadioButton radioUpdateOften) {
    // Only stores references; no view is inspected or changed here.
    this.rootView = rootView;
    this.configuratorBtnBack = configuratorBtnBack;
    this.configuratorBtnSave = configuratorBtnSave;
    this.configuratorButtonsLayout = configuratorButtonsLayout;
    this.configuratorColorApp = configuratorColorApp;
    this.configuratorColorDark = configuratorColorDark;
    this.configuratorColorLight = configuratorColorLight;
    this.configuratorColorSystem = configuratorColorSystem;
    this.configuratorGroupFrequency = configuratorGroupFrequency;
    this.configuratorLayoutRefresh = configuratorLayoutRefresh;
    this.configuratorPreviewLayout = configuratorPreviewLayout;
    this.configuratorRestricted = configuratorRestricted;
    this.configuratorRestrictedAction = configuratorRestrictedAction;
    this.configuratorRestrictedIconWarning = configuratorRestrictedIconWarning;
    this.configuratorRestrictedText = configuratorRestrictedText;
    this.configuratorRestrictedTitle = configuratorRestrictedTitle;
    this.configuratorSelectOverlay = configuratorSelectOverlay;
    this.configuratorSelectPanel = configuratorSelectPanel;
    this.configuratorTextPermission = configuratorTextPermission;
    this.configuratorTopPanel = configuratorTopPanel;
    this.configureBottomGradient = configureBottomGradient;
    this.radioUpdateMedium = radioUpdateMedium;
    this.radioUpdateOften = radioUpdateOften;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance bind received and cast once; repeated calls never re-inflate.
    return rootView;
  }

  @NonNull
  public static FragmentConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // own layout size attributes are not applied. Use the three-argument form when the container
    // is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build LayoutParams
    // suited to parent without adding the view. The returned root is therefore always the layout's
    // own top view rather than parent, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_configure, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing the exception is thrown with
    // root already added to parent.
    return bind(root);
  }

  /**
   * Either returns a fully populated binding or throws. rootView must be the layout's
   * ConstraintLayout, because the final step casts it and any other class fails with
   * ClassCastException.
   */
  @NonNull
  public static FragmentConfigureBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if configurator_btn_back and configurator_btn_save are found but
    // configurator_buttons_layout is not, the third step breaks with id equal to
    // R.id.configurator_buttons_layout, and the remaining nineteen lookups never run.
    missingId: {
      id = R.id.configurator_btn_back;
      // findChildViewById searches the views beneath rootView. Assigning the result to
      // AppCompatImageButton casts it, so a view of another class under this id throws
      // ClassCastException instead of taking the break.
      AppCompatImageButton configuratorBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (configuratorBtnBack == null) {
        break missingId;
      }

      // Lookups stop at the first null, so only the earliest missing id in this order is reported,
      // even when several views are absent.
      id = R.id.configurator_btn_save;
      AppCompatButton configuratorBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (configuratorBtnSave == null) {
        break missingId;
      }

      id = R.id.configurator_buttons_layout;
      FrameLayout configuratorButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (configuratorButtonsLayout == null) {
        break missingId;
      }

      id = R.id.configurator_color_app;
      RadioButton configuratorColorApp = ViewBindings.findChildViewById(rootView, id);
      if (configuratorColorApp == null) {
        break missingId;
      }

      id = R.id.configurator_color_dark;
      RadioButton configuratorColorDark = ViewBindings.findChildViewById(rootView, id);
      if (configuratorColorDark == null) {
        break missingId;
      }

      id = R.id.configurator_color_light;
      RadioButton configuratorColorLight = ViewBindings.findChildViewById(rootView, id);
      if (configuratorColorLight == null) {
        break missingId;
      }

      id = R.id.configurator_color_system;
      RadioButton configuratorColorSystem = ViewBindings.findChildViewById(rootView, id);
      if (configuratorColorSystem == null) {
        break missingId;
      }

      id = R.id.configurator_group_frequency;
      RadioGroup configuratorGroupFrequency = ViewBindings.findChildViewById(rootView, id);
      if (configuratorGroupFrequency == null) {
        break missingId;
      }

      id = R.id.configurator_layout_refresh;
      FrameLayout configuratorLayoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (configuratorLayoutRefresh == null) {
        break missingId;
      }

      id = R.id.configurator_preview_layout;
      FrameLayout configuratorPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (configuratorPreviewLayout == null) {
        break missingId;
      }

      id = R.id.configurator_restricted;
      LinearLayoutCompat configuratorRestricted = ViewBindings.findChildViewById(rootView, id);
      if (configuratorRestricted == null) {
        break missingId;
      }

      id = R.id.configurator_restricted_action;
      AppCompatButton configuratorRestrictedAction = ViewBindings.findChildViewById(rootView, id);
      if (configuratorRestrictedAction == null) {
        break missingId;
      }

      id = R.id.configurator_restricted_icon_warning;
      AppCompatImageView configuratorRestrictedIconWarning = ViewBindings.findChildViewById(rootView, id);
      if (configuratorRestrictedIconWarning == null) {
        break missingId;
      }

      id = R.id.configurator_restricted_text;
      AppCompatTextView configuratorRestrictedText = ViewBindings.findChildViewById(rootView, id);
      if (configuratorRestrictedText == null) {
        break missingId;
      }

      id = R.id.configurator_restricted_title;
      AppCompatTextView configuratorRestrictedTitle = ViewBindings.findChildViewById(rootView, id);
      if (configuratorRestrictedTitle == null) {
        break missingId;
      }

      id = R.id.configurator_select_overlay;
      View configuratorSelectOverlay = ViewBindings.findChildViewById(rootView, id);
      if (configuratorSelectOverlay == null) {
        break missingId;
      }

      id = R.id.configurator_select_panel;
      FrameLayout configuratorSelectPanel = ViewBindings.findChildViewById(rootView, id);
      if (configuratorSelectPanel == null) {
        break missingId;
      }

      id = R.id.configurator_text_permission;
      TextView configuratorTextPermission = ViewBindings.findChildViewById(rootView, id);
      if (configuratorTextPermission == null) {
        break missingId;
      }

      id = R.id.configurator_top_panel;
      RelativeLayout configuratorTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (configuratorTopPanel == null) {
        break missingId;
      }

      id = R.id.configure_bottom_gradient;
      View configureBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (configureBottomGradient == null) {
        break missingId;
      }

      id = R.id.radio_update_medium;
      AppCompatRadioButton radioUpdateMedium = ViewBindings.findChildViewById(rootView, id);
      if (radioUpdateMedium == null) {
        break missingId;
      }

      // Last lookup; passing it means all twenty-two ids resolved.
      id = R.id.radio_update_often;
      AppCompatRadioButton radioUpdateOften = ViewBindings.findChildViewById(rootView, id);
      if (radioUpdateOften == null) {
        break missingId;
      }

      // Reached only when every null check above passed, so each constructor argument is non-null.
      return new FragmentConfigureBinding((ConstraintLayout) rootView, configuratorBtnBack,
          configuratorBtnSave, configuratorButtonsLayout, configuratorColorApp,
          configuratorColorDark, configuratorColorLight, configuratorColorSystem,
          configuratorGroupFrequency, configuratorLayoutRefresh, configuratorPreviewLayout,
          configuratorRestricted, configuratorRestrictedAction, configuratorRestrictedIconWarning,
          configuratorRestrictedText, configuratorRestrictedTitle, configuratorSelectOverlay,
          configuratorSelectPanel, configuratorTextPermission, configuratorTopPanel,
          configureBottomGradient, radioUpdateMedium, radioUpdateOften);
    }
    // Runs only after a break, because the success path returns inside the block. It turns the
    // recorded id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws the unchecked NullPointerException, so callers of bind and inflate are not forced to
    // handle a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
