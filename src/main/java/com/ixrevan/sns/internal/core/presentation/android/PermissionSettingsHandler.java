package com.ixrevan.sns.internal.core.presentation.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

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

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import unnamed.ActivityResultLauncher;
import unnamed.AlertDialog2;
import unnamed.DismissListener;
import kotlin.Lazy;
import unnamed.LazyFactory;
import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.PermissionCompat;
import unnamed.PermissionResultCallback;
import unnamed.RequestMultiplePermissionsContract;

/**
 * Settings-dialog handler for a PermissionFlow. Pending permissions are re-peeked on create and
 * resume, so returning from the app settings re-evaluates the flow.
 */
public final class PermissionSettingsHandler extends BaseDialogFragment {
  public ActivityResultLauncher permissionLauncher;
  public final String tag;
  public final Lazy stateLazy;

  public PermissionSettingsHandler(GeoFragment geoFragment, Function0 stateProvider) {
    super(geoFragment);
    tag = "PermissionsHandler";
    stateLazy = LazyFactory.lazy(stateProvider);
  }

  /**
   * Cancel and dismiss both resolve the flow as cancelled, so the caller always gets a result.
   */
  public final static void onCancelClick(PermissionSettingsHandler permissionSettingsHandler, DialogInterface dialogInterface, int n) {
    PermissionFlow permissionFlow = (PermissionFlow) permissionSettingsHandler.stateLazy.getValue();
    permissionFlow.log("cancelled by user");
    permissionFlow.resolve(PermissionsCancelled.INSTANCE);
  }

  @Override
  public final AlertDialog2 onCreateDialog(DynamicStrings strings) {
    // A dialog exists only in the settings-dialog state with a non-null item. Otherwise this
    // returns null.
    Object value = ((PermissionFlow) this.stateLazy.getValue()).stateFlow.getValue();
    ShowingSettingsDialog dialogState;
    if (value instanceof ShowingSettingsDialog) {
      dialogState = (ShowingSettingsDialog) value;
    } else {
      dialogState = null;
    }
    if (dialogState != null) {
      SettingsPermissionItem permissionItem = dialogState.permission;
      if (permissionItem != null) {
        return new SNSAlertDialogBuilder(fragment.requireContext()).setMessage(strings.getString(permissionItem.settingsMessage)).setCancelable(false)
            .setPositiveButton(strings.getString("sns_alert_action_settings"), new PermissionClickListener(this, (byte) 0))
            .setNegativeButton(strings.getString("sns_alert_action_cancel"), new PermissionClickListener(this, (byte) 1))
            .setOnCancelListener(new DismissListener(this, (byte) 5)).create();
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
    // The current denied set is reported on every create and resume. This is how the flow notices
    // grants made in settings.
    permissionFlow.peekPermissions(getPendingPermissions());
  }

  @Override
  public final void onResumed() {
    PermissionFlow permissionFlow = (PermissionFlow) this.stateLazy.getValue();
    permissionFlow.peekPermissions(getPendingPermissions());
  }

  @Override
  public final void onStopped() {
    ((MutableStateFlow) ((PermissionFlow) this.stateLazy.getValue()).grantedFlow).l(null);
  }

  @Override
  public final void onViewCreated() {
    // The registry key is the joined permission labels, prefixed per fragment, and has to be
    // unique within the activity.
    String key = CollectionsKt.M(((PermissionFlow) this.stateLazy.getValue()).permissions, "_", null, null, new com.appsflyer.internal.l((byte) 25), 30);
    RequestMultiplePermissionsContract requestMultiplePermissionsContract = new RequestMultiplePermissionsContract((byte) 0);
    PermissionResultCallback callback = new PermissionResultCallback(this, (byte) 3);
    this.permissionLauncher = fragment.requireActivity().getActivityResultRegistry()
        .register(prefixedKey(key), fragment.getViewLifecycleOwner(), requestMultiplePermissionsContract, callback);
    // State collection follows the view lifecycle, so launches only happen while a launcher is
    // registered.
    LiveDataBinder.bind(((PermissionFlow) this.stateLazy.getValue()).stateFlow, fragment.getViewLifecycleOwner(), new PermissionEventCollector(this, null));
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
   * These are the flow's permissions still denied, in order. Items without a permission string
   * count as granted.
   */
  public final Set getPendingPermissions() {
    Iterable permissions = ((PermissionFlow) this.stateLazy.getValue()).permissions;
    ArrayList arrayList = new ArrayList<>();
    for (Object next : permissions) {
      PermissionItem item = (PermissionItem) next;
      boolean granted;
      if (item instanceof NotificationsPermission) {
        granted = PermissionChecks.isGranted(fragment.requireContext(), ((NotificationsPermission) item).specialPermission);
      } else {
        String permission = item.permission;
        granted = permission == null || PermissionCompat.checkSelfPermission(fragment.requireContext(), permission) == 0;
      }
      if (!granted) {
        arrayList.add(next);
      }
    }
    return CollectionsKt.g0(arrayList);
  }

  public final static CharSequence getPermissionLabel(PermissionItem item) {
    return item.label;
  }

  public final static void onOpenSettingsClick(PermissionSettingsHandler permissionSettingsHandler, DialogInterface dialogInterface, int n) {
    PermissionFlow permissionFlow = (PermissionFlow) permissionSettingsHandler.stateLazy.getValue();
    permissionFlow.log("opened app settings");
    ((MutableStateFlow) permissionFlow.state).l(AwaitingSettingsReturn.INSTANCE);
    FragmentActivity requireActivity = permissionSettingsHandler.fragment.requireActivity();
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

  public final static void onPermissionResult(PermissionSettingsHandler permissionSettingsHandler, Map result) {
    ((PermissionFlow) permissionSettingsHandler.stateLazy.getValue()).onRuntimeResult(permissionSettingsHandler.getPendingPermissions());
  }

}
