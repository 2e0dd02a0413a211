/*
 * Connects a GeoFragment to a PermissionFlow supplied lazily by the caller. onViewCreated
 * registers a multiple-permissions launcher and binds PermissionEventCollector to the flow state.
 * The collector launches requests and shows the dialog that createDialog builds for a
 * ShowingSettingsDialog state. onCreated and onResumed pass the still-denied items to
 * onSettingsReturn, and launcher results pass them to onRuntimeResult. The dialog's cancel paths
 * resolve the flow with PermissionsCancelled, and the open-settings path marks it as awaiting
 * return before leaving the app.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder;
import com.ixrevan.sns.internal.core.common.LiveDataBinder;
import com.ixrevan.sns.internal.core.common.PermissionChecks;
import com.ixrevan.sns.internal.core.presentation.common.BaseDialogFragment;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.presentation.geo.GeoFragment;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PermissionSettingsHandler extends BaseDialogFragment {
  public ActivityResultLauncher permissionLauncher;
  public final String tag;
  /**
   * Built on first access from the provider; the collector, the click handlers and the lifecycle
   * callbacks all use this one flow.
   */
  public final Lazy stateLazy;

  public PermissionSettingsHandler(GeoFragment geoFragment, Function0 stateProvider) {
    super(geoFragment);
    tag = "PermissionsHandler";
    stateLazy = LazyKt.lazy(stateProvider);
  }

  /**
   * Logs the cancellation and then resolves the flow as cancelled.
   */
  public final static void onCancelClick(PermissionSettingsHandler permissionSettingsHandler, DialogInterface dialogInterface, int n) {
    PermissionFlow permissionFlow = (PermissionFlow) permissionSettingsHandler.stateLazy.getValue();
    permissionFlow.log("cancelled by user");
    permissionFlow.resolve(PermissionsCancelled.INSTANCE);
  }

  @Override
  public final AlertDialog createDialog(DynamicStrings strings) {
    // Only a ShowingSettingsDialog state that carries a KeyedPermissionItem gives a dialog; any
    // other case returns null.
    Object value = ((PermissionFlow) this.stateLazy.getValue()).getState().getValue();
    ShowingSettingsDialog dialogState;
    if (value instanceof ShowingSettingsDialog) {
      dialogState = (ShowingSettingsDialog) value;
    } else {
      dialogState = null;
    }
    if (dialogState != null) {
      KeyedPermissionItem permissionItem = dialogState.getPermission();
      if (permissionItem != null) {
        // Because cancelable is off, back presses and outside touches don't cancel, so the cancel
        // listener runs only when the dialog is cancelled some other way.
        return new SNSAlertDialogBuilder(getOwner().requireContext()).setMessage(strings.getString(permissionItem.settingsMessage)).setCancelable(false)
            .setPositiveButton(strings.getString("sns_alert_action_settings"), new PermissionClickListener(this, (byte) 0))
            .setNegativeButton(strings.getString("sns_alert_action_cancel"), new PermissionClickListener(this, (byte) 1))
            .setOnCancelListener(dialog -> onDismissed(this, dialog)).create();
      }
    }
    return null;
  }

  @Override
  public final String getLogPrefix() {
    return this.tag;
  }

  @Override
  public final void onCreated() {
    PermissionFlow permissionFlow = (PermissionFlow) this.stateLazy.getValue();
    // Both on creation and on every resume, the flow gets the current denied set, which covers
    // coming back from the app settings screen.
    permissionFlow.onSettingsReturn(getPendingPermissions());
  }

  @Override
  public final void onResumed() {
    PermissionFlow permissionFlow = (PermissionFlow) this.stateLazy.getValue();
    permissionFlow.onSettingsReturn(getPendingPermissions());
  }

  @Override
  public final void onStopped() {
    ((PermissionFlow) this.stateLazy.getValue()).getGrantedFlow().setValue(null);
  }

  @Override
  public final void onViewCreated() {
    // Same key scheme as the request handler: item keys joined with underscores, then prefixed.
    String key = ((PermissionFlow) this.stateLazy.getValue()).getPermissions().stream().map(PermissionSettingsHandler::getPermissionLabel).collect(Collectors.joining("_"));
    ActivityResultContracts.RequestMultiplePermissions requestMultiplePermissionsContract = new ActivityResultContracts.RequestMultiplePermissions();
    this.permissionLauncher = getOwner().requireActivity().getActivityResultRegistry()
        .register(prefixedKey(key), getOwner().getViewLifecycleOwner(), requestMultiplePermissionsContract, result -> onPermissionResult(this, result));
    // The collector receives each state value for as long as the binding to the view lifecycle
    // owner lasts.
    LiveDataBinder.bind(((PermissionFlow) this.stateLazy.getValue()).getState(), getOwner().getViewLifecycleOwner(), new PermissionEventCollector(this, null));
  }

  @Override
  public final void onViewDestroyed() {
    super.onViewDestroyed();
    ActivityResultLauncher permissionLauncher = this.permissionLauncher;
    if (permissionLauncher != null) {
      permissionLauncher.unregister();
    }
    this.permissionLauncher = null;
  }

  /**
   * Checks every item in the flow's list, with no skip filter. Notification items are checked by
   * channel, and items without a system permission count as granted. Order is kept and empty input
   * gives an empty set.
   */
  public final Set getPendingPermissions() {
    Iterable permissions = ((PermissionFlow) this.stateLazy.getValue()).getPermissions();
    ArrayList arrayList = new ArrayList<>();
    for (Object next : permissions) {
      PermissionItem item = (PermissionItem) next;
      boolean granted;
      if (item instanceof NotificationsPermission) {
        granted = PermissionChecks.isGranted(getOwner().requireContext(), ((NotificationsPermission) item).getChannelId());
      } else {
        String permission = item.permission;
        granted = permission == null || ContextCompat.checkSelfPermission(getOwner().requireContext(), permission) == 0;
      }
      if (!granted) {
        arrayList.add(next);
      }
    }
    return CollectionsKt.toSet(arrayList);
  }

  public final static CharSequence getPermissionLabel(PermissionItem item) {
    return item.key;
  }

  public final static void onOpenSettingsClick(PermissionSettingsHandler permissionSettingsHandler, DialogInterface dialogInterface, int n) {
    PermissionFlow permissionFlow = (PermissionFlow) permissionSettingsHandler.stateLazy.getValue();
    permissionFlow.log("opened app settings");
    // The flow is moved to AwaitingSettingsReturn before the settings screen is started.
    permissionFlow.get_state().setValue(AwaitingSettingsReturn.INSTANCE);
    FragmentActivity requireActivity = permissionSettingsHandler.getOwner().requireActivity();
    Intent intent = new Intent();
    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    intent.setData(Uri.fromParts("package", requireActivity.getPackageName(), null));
    requireActivity.startActivity(intent);
  }

  public final static void onDismissed(PermissionSettingsHandler permissionSettingsHandler, DialogInterface dialogInterface) {
    PermissionFlow permissionFlow = (PermissionFlow) permissionSettingsHandler.stateLazy.getValue();
    permissionFlow.log("cancelled by user");
    permissionFlow.resolve(PermissionsCancelled.INSTANCE);
  }

  /**
   * The result map is ignored; the flow gets a fresh check of the pending items instead.
   */
  public final static void onPermissionResult(PermissionSettingsHandler permissionSettingsHandler, Map result) {
    ((PermissionFlow) permissionSettingsHandler.stateLazy.getValue()).onRuntimeResult(permissionSettingsHandler.getPendingPermissions());
  }

}
