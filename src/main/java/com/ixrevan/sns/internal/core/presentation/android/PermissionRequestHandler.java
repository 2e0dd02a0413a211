package com.ixrevan.sns.internal.core.presentation.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import androidx.fragment.app.FragmentActivity;

import com.ixrevan.sns.core.data.model.NoOpAction;
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion;
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder;
import com.ixrevan.sns.internal.core.common.PermissionChecks;
import com.ixrevan.sns.internal.core.presentation.common.ArgumentDelegate;
import com.ixrevan.sns.internal.core.presentation.common.BaseDialogFragment;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.presentation.camera.CameraHost;
import com.ixrevan.sns.internal.features.presentation.camera.CameraStateHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.ActionInvoker;
import unnamed.ActivityResultLauncher;
import unnamed.AlertDialog2;
import unnamed.CancelClickListener;
import kotlin.collections.EmptyMap;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import unnamed.LazyFactory;
import unnamed.PermissionCompat;
import unnamed.PermissionResultCallback;
import unnamed.RequestMultiplePermissionsContract;
import unnamed.SettingsClickListener;

/**
 * Drives a runtime-permission request for a fixed set of items. The first denial goes through the
 * system prompt; after that a dialog offers to open the app settings, and the check runs again on
 * resume.
 */
public final class PermissionRequestHandler extends BaseDialogFragment {
  public static final KProperty[] $$delegatedProperties = {PropertyReferences.mutableProperty(PermissionRequestHandler.class, "waitingForReturnFromSettings", "getWaitingForReturnFromSettings()Z", 0)};
  public ActivityResultLauncher permissionLauncher;
  public final Lazy stateLazy = LazyFactory.lazy(new ActionInvoker(this, (byte) 28));
  // Kept in the fragment arguments so the flag survives recreation.
  public final ArgumentDelegate waitingForReturnFromSettings = new ArgumentDelegate("PERMISSION_WAITING_FOR_SETTINGS",
      false);
  public final String tag;
  public final Set permissions;
  public final Function0 stateHolderFactory;
  public final Function1 skipPredicate;
  public final Function0 onGranted;
  public final Function0 onCancelled;

  public PermissionRequestHandler(BaseFragmentCompanion fragment, Set permissions, Function0 stateHolderFactory, Function1 skipPredicate, Function0 onGranted, Function0 onCancelled) {
    super(fragment);
    tag = "Permission";
    this.permissions = permissions;
    this.stateHolderFactory = stateHolderFactory;
    this.skipPredicate = skipPredicate;
    this.onGranted = onGranted;
    this.onCancelled = onCancelled;
  }

  public static final boolean defaultSkipPredicateInCamera(PermissionItem item) {
    return false;
  }

  public static final CharSequence getPermissionLabel(PermissionItem item) {
    return item.label;
  }

  public static final Unit defaultOnGranted() {
    return Unit.INSTANCE;
  }

  public static final Unit defaultOnGrantedInCamera() {
    return Unit.INSTANCE;
  }

  @Override
  public final AlertDialog2 onCreateDialog(DynamicStrings strings) {
    // The dialog is built only while the holder is in the request state and at least one requested
    // item is a SettingsPermissionItem. Otherwise this returns null and no dialog is shown.
    Object value = ((PermissionsStateHolder) stateLazy.getValue()).state.getValue();
    PermissionsRequestState request;
    if (value instanceof PermissionsRequestState) {
      request = (PermissionsRequestState) value;
    } else {
      request = null;
    }
    if (request != null) {
      Iterable requested = request.permissions;
      ArrayList list = new ArrayList<>();
      for (Object element : requested) {
        if (element instanceof SettingsPermissionItem) {
          list.add(element);
        }
      }
      // Only the first settings item in request order supplies the message; any others share the
      // same dialog.
      SettingsPermissionItem item = (SettingsPermissionItem) CollectionsKt.I(CollectionsKt.g0(list));
      if (item != null) {
        String message = item.settingsMessage;
        // The dialog is not cancelable, so the user must pick settings or cancel, and onCancelled
        // always runs on cancel.
        return new SNSAlertDialogBuilder(fragment.requireContext()).setMessage(strings.getString(message)).setCancelable(false)
            .setPositiveButton(strings.getString("sns_alert_action_settings"), new SettingsClickListener(item, this, (byte) 3))
            .setNegativeButton(strings.getString("sns_alert_action_cancel"), new CancelClickListener(this, (byte) 2)).create();
      }
    }
    return null;
  }

  @Override
  public final String getLogPrefix() {
    return tag;
  }

  @Override
  public final void onResumed() {
    // This only runs after a trip to the app settings. The flag is cleared first so a second
    // resume does not re-check, and the denied set is reported with false, since no system prompt
    // produced it.
    if (waitingForReturnFromSettings.getValue(this)) {
      BaseBundle arguments = fragment.getArguments();
      if (arguments != null) {
        arguments.putBoolean(prefixedKey(waitingForReturnFromSettings.key), false);
      }
      ((PermissionsStateHolder) stateLazy.getValue()).onPermissionsChecked(getDeniedPermissions(getRequiredPermissions()), false);
    }
  }

  @Override
  public final void onViewCreated() {
    // The registry key is built from the joined permission labels, prefixed per fragment. Handlers
    // with the same permission set on the same fragment would collide on this key.
    String key = CollectionsKt.M(permissions, "_", null, null, new com.appsflyer.internal.l((byte) 24), 30);
    RequestMultiplePermissionsContract contract = new RequestMultiplePermissionsContract((byte) 0);
    PermissionResultCallback callback = new PermissionResultCallback(this, (byte) 2);
    // The launcher is bound to the view lifecycle and is released in onViewDestroyed. Between
    // those two points permissionLauncher is null and launches are skipped.
    permissionLauncher = fragment.requireActivity().getActivityResultRegistry().register(prefixedKey(key), fragment.getViewLifecycleOwner(), contract, callback);
    observe((PermissionsStateHolder) stateLazy.getValue(), new PermissionStateObserver(this));
  }

  @Override
  public final void onViewDestroyed() {
    super.onViewDestroyed();
    ActivityResultLauncher launcher = permissionLauncher;
    if (launcher != null) {
      launcher.unregister();
    }
    permissionLauncher = null;
  }

  public final void requestPermissions() {
    // While the user is away in settings, new requests are ignored; onResumed performs the
    // re-check instead.
    if (waitingForReturnFromSettings.getValue(this)) {
      return;
    }
    ((PermissionsStateHolder) stateLazy.getValue()).setState(PermissionsIdleState.INSTANCE);
    Set denied = getDeniedPermissions(getRequiredPermissions());
    // When nothing is denied, onGranted fires at once and no prompt or dialog appears.
    if (denied.isEmpty()) {
      onGranted.invoke();
      return;
    }
    PermissionsStateHolder stateHolder = (PermissionsStateHolder) stateLazy.getValue();
    stateHolder.setState(new PermissionsRequestState(denied, false, false, 0));
  }

  /**
   * These are the items not excluded by skipPredicate. The default predicates return false, so
   * they keep every item.
   */
  public final Set getRequiredPermissions() {
    ArrayList list = new ArrayList<>();
    for (Object item : permissions) {
      if (!(Boolean) skipPredicate.invoke(item)) {
        list.add(item);
      }
    }
    return CollectionsKt.g0(list);
  }

  /**
   * Returns, per group key, whether every item in that group is granted, in first-seen group
   * order. A group with one denied item reports false. With no context attached, the result is an
   * empty map.
   */
  public final Map getPermissionGroupStatus() {
    if (fragment.getContext() != null) {
      LinkedHashMap groups = new LinkedHashMap<>();
      for (Object element : permissions) {
        String groupKey = (String) ((PermissionItem) element).groupKey.getValue();
        Object group = groups.get(groupKey);
        if (group == null) {
          group = new ArrayList<>();
          groups.put(groupKey, group);
        }
        ((List) group).add(element);
      }
      Map status = new LinkedHashMap<>(MapsKt.j(groups.size()));
      for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
        Object key = entry.getKey();
        List group = (List) entry.getValue();
        boolean allGranted = true;
        for (Object element : group) {
          PermissionItem item = (PermissionItem) element;
          boolean granted;
          if (item instanceof NotificationsPermission) {
            granted = PermissionChecks.isGranted(fragment.requireContext(), ((NotificationsPermission) item).specialPermission);
          } else {
            String permission = item.permission;
            // An item without a permission string counts as granted. A result of 0 means
            // PERMISSION_GRANTED.
            granted = permission == null || PermissionCompat.checkSelfPermission(fragment.requireContext(), permission) == 0;
          }
          if (!granted) {
            allGranted = false;
            break;
          }
        }
        status.put(key, allGranted);
      }
      return status;
    }
    return EmptyMap.INSTANCE;
  }

  // Bridge for Kotlin default arguments.
  public PermissionRequestHandler(BaseFragmentCompanion fragment, Set permissions, Function0 stateHolderFactory, Function0 onGranted,
      Function0 onCancelled, int mask) {
    // Bit 0x10 in mask selects the no-op onGranted. The skip predicate is always replaced with the
    // default here.
    this(fragment, permissions, stateHolderFactory, new com.appsflyer.internal.l((byte) 22),
        (mask & 0x10) != 0 ? new NoOpAction((byte) 15) : onGranted, onCancelled);
  }

  public PermissionRequestHandler(CameraHost host, Set permissions, Function0 stateHolderFactory,
      CameraStateHolder onCancelled) {
    this(host, permissions, stateHolderFactory, new com.appsflyer.internal.l((byte) 23),
        new NoOpAction((byte) 16), onCancelled);
  }

  public PermissionRequestHandler(CameraHost host, Set permissions, Function0 stateHolderFactory, Function1 skipPredicate, Function0 onGranted,
      CameraStateHolder onCancelled) {
    super(host);
    tag = "Permission";
    this.permissions = permissions;
    this.stateHolderFactory = stateHolderFactory;
    this.skipPredicate = skipPredicate;
    this.onGranted = onGranted;
    this.onCancelled = onCancelled;
  }

  public static final void onOpenSettingsClick(SettingsPermissionItem item, PermissionRequestHandler handler, DialogInterface dialogInterface, int which) {
    String permission = item.permission;
    if (permission != null) {
      // Ask again while the system still allows it, otherwise fall through to the app settings.
      if (!handler.fragment.shouldShowRequestPermissionRationale(permission)) {
        permission = null;
      }
      if (permission != null) {
        ActivityResultLauncher launcher = handler.permissionLauncher;
        if (launcher != null) {
          launcher.launch(new String[]{permission});
        }
        return;
      }
    }
    ArgumentDelegate delegate = handler.waitingForReturnFromSettings;
    BaseBundle arguments = handler.fragment.getArguments();
    if (arguments != null) {
      // The flag is set before leaving for settings so that onResumed re-checks on return. Without
      // arguments it cannot be stored, and no re-check happens.
      arguments.putBoolean(handler.prefixedKey(delegate.key), true);
    }
    FragmentActivity activity = handler.fragment.requireActivity();
    Intent intent = new Intent();
    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
    activity.startActivity(intent);
  }

  public static final PermissionsStateHolder createStateHolder(PermissionRequestHandler handler) {
    return (PermissionsStateHolder) handler.stateHolderFactory.invoke();
  }

  public static final boolean defaultSkipPredicate(PermissionItem item) {
    return false;
  }

  public static final void onCancelClick(PermissionRequestHandler handler, DialogInterface dialogInterface, int which) {
    ((PermissionsStateHolder) handler.stateLazy.getValue()).setState(PermissionsIdleState.INSTANCE);
    handler.onCancelled.invoke();
  }

  public static final void onPermissionResult(PermissionRequestHandler handler, Map result) {
    ((PermissionsStateHolder) handler.stateLazy.getValue()).onPermissionsChecked(handler.getDeniedPermissions(handler.getRequiredPermissions()), true);
  }

  /**
   * Returns the items in the set that are not granted, keeping iteration order. An empty input
   * gives an empty result.
   */
  public final Set getDeniedPermissions(Set set) {
    ArrayList list = new ArrayList<>();
    Iterator iterator = set.iterator();
    while (iterator.hasNext()) {
      Object next = iterator.next();
      PermissionItem item = (PermissionItem) next;
      boolean granted;
      if (item instanceof NotificationsPermission) {
        granted = PermissionChecks.isGranted(fragment.requireContext(), ((NotificationsPermission) item).specialPermission);
      } else {
        String permission = item.permission;
        granted = permission == null || PermissionCompat.checkSelfPermission(fragment.requireContext(), permission) == 0;
      }
      if (!granted) {
        list.add(next);
      }
    }
    return CollectionsKt.g0(list);
  }
}
