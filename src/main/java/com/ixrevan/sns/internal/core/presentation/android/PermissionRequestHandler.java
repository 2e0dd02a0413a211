/*
 * Requests a set of PermissionItem values for a fragment and reports progress to a
 * PermissionController built lazily from a factory. requestPermissions filters out skipped items
 * and checks the rest; when nothing is denied it calls onGranted, and otherwise it publishes a
 * CheckingState that a bound PermissionStateHandler observes. createDialog explains the first
 * keyed item. Its positive button either asks the system again or opens the app settings and sets
 * a flag in the fragment arguments. onResumed clears that flag and reports the denied set again,
 * and the launcher's result reports it in the same way.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion;
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder;
import com.ixrevan.sns.internal.core.common.LiveDataBinder;
import com.ixrevan.sns.internal.core.common.PermissionChecks;
import com.ixrevan.sns.internal.core.presentation.common.ArgumentDelegate;
import com.ixrevan.sns.internal.core.presentation.common.BaseDialogFragment;
import com.ixrevan.sns.internal.core.presentation.common.EventCollector;
import com.ixrevan.sns.internal.core.presentation.common.ViewLifecycleComponent;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class PermissionRequestHandler extends BaseDialogFragment {
  public static final KProperty[] $$delegatedProperties = {PropertyFactory.createProperty(PermissionRequestHandler.class, "waitingForReturnFromSettings", "getWaitingForReturnFromSettings()Z", 0)};
  /**
   * Registered in onViewCreated and unregistered and nulled in onViewDestroyed, so every use
   * checks for null.
   */
  public ActivityResultLauncher permissionLauncher;
  /**
   * Built on first access from stateHolderFactory; the dialog, the click handlers and the
   * observers all share this one controller.
   */
  public final Lazy stateLazy = LazyKt.lazy(() -> createStateHolder(this));
  // Kept in the fragment arguments so the flag survives recreation.
  public final ArgumentDelegate waitingForReturnFromSettings = new ArgumentDelegate("PERMISSION_WAITING_FOR_SETTINGS",
      false);
  public final String tag;
  public final Set permissions;
  public final Function0 stateHolderFactory;
  /**
   * Returns a Boolean; true removes the item from the required set but not from
   * getPermissionGroupStatus.
   */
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

  /**
   * The camera constructor's predicate skips nothing, so every item is required.
   */
  public static final boolean defaultSkipPredicateInCamera(PermissionItem item) {
    return false;
  }

  /**
   * Supplies the per-item part of the launcher's registry key built in onViewCreated.
   */
  public static final CharSequence getPermissionLabel(PermissionItem item) {
    return item.key;
  }

  public static final Unit defaultOnGranted() {
    return Unit.INSTANCE;
  }

  public static final Unit defaultOnGrantedInCamera() {
    return Unit.INSTANCE;
  }

  @Override
  public final AlertDialog createDialog(DynamicStrings strings) {
    // Only a CheckingState carries items to explain; any other state gives no dialog.
    Object value = ((PermissionController) stateLazy.getValue()).getState().getValue();
    CheckingState request;
    if (value instanceof CheckingState) {
      request = (CheckingState) value;
    } else {
      request = null;
    }
    if (request != null) {
      // Only KeyedPermissionItem has a settingsMessage, so the first keyed item in the state's
      // order is used; for items [A plain, B keyed, C keyed] the dialog explains B.
      Iterable requested = request.getPermissions();
      ArrayList list = new ArrayList<>();
      for (Object element : requested) {
        if (element instanceof KeyedPermissionItem) {
          list.add(element);
        }
      }
      KeyedPermissionItem item = (KeyedPermissionItem) CollectionsKt.firstOrNull(CollectionsKt.toSet(list));
      if (item != null) {
        String message = item.settingsMessage;
        // Not cancelable, so back presses and outside touches leave the dialog open and only the
        // two buttons move the request on.
        return new SNSAlertDialogBuilder(getOwner().requireContext()).setMessage(strings.getString(message)).setCancelable(false)
            .setPositiveButton(strings.getString("sns_alert_action_settings"), (dialog, which) -> onOpenSettingsClick(item, this, dialog, which))
            .setNegativeButton(strings.getString("sns_alert_action_cancel"), (dialog, which) -> onCancelClick(this, dialog, which)).create();
      }
    }
    // Null when there is no checking state or no keyed item to explain.
    return null;
  }

  @Override
  public final String getLogPrefix() {
    return tag;
  }

  @Override
  public final void onResumed() {
    // Runs only after the app settings were opened. The flag is cleared first so that later
    // resumes do not report again, and the current denied set goes to the controller with false as
    // the second argument.
    if (waitingForReturnFromSettings.readArgument(this)) {
      BaseBundle arguments = getOwner().getArguments();
      if (arguments != null) {
        arguments.putBoolean(prefixedKey(waitingForReturnFromSettings.key), false);
      }
      ((PermissionController) stateLazy.getValue()).updatePermissions(getDeniedPermissions(getRequiredPermissions()), false);
    }
  }

  @Override
  public final void onViewCreated() {
    // Joins the item keys with underscores; keys camera and mic give camera_mic, which prefixedKey
    // turns into the registry key for this set.
    String key = ((Set<PermissionItem>) permissions).stream().map(PermissionRequestHandler::getPermissionLabel).collect(Collectors.joining("_"));
    ActivityResultContracts.RequestMultiplePermissions contract = new ActivityResultContracts.RequestMultiplePermissions();
    // The launcher is tied to the view lifecycle owner; its callback ignores the result map and
    // re-checks the grants instead.
    permissionLauncher = getOwner().requireActivity().getActivityResultRegistry().register(prefixedKey(key), getOwner().getViewLifecycleOwner(), contract, result -> onPermissionResult(this, result));
    // Controller states are delivered to PermissionStateHandler through the view lifecycle owner.
    LiveDataBinder.bind(((PermissionController) stateLazy.getValue()).getState(), getOwner().getViewLifecycleOwner(), new EventCollector(new PermissionStateHandler(this), null));
  }

  @Override
  public final void onViewDestroyed() {
    super.onViewDestroyed();
    ActivityResultLauncher launcher = permissionLauncher;
    if (launcher != null) {
      // Unregistering frees the registry key so that a recreated view can register it again;
      // nulling the field makes later button clicks skip the launch.
      launcher.unregister();
    }
    permissionLauncher = null;
  }

  /**
   * Does nothing while the settings flag is set, because onResumed reports on return. Otherwise it
   * resets the state to IDLE. If no required item is denied, it calls onGranted and leaves the
   * state at IDLE. If some are denied, it publishes a CheckingState holding them, with false,
   * false and 0 for its other arguments.
   */
  public final void requestPermissions() {
    if (waitingForReturnFromSettings.readArgument(this)) {
      return;
    }
    ((PermissionController) stateLazy.getValue()).setState(PermissionStatus.IDLE);
    Set denied = getDeniedPermissions(getRequiredPermissions());
    if (denied.isEmpty()) {
      onGranted.invoke();
      return;
    }
    PermissionController stateHolder = (PermissionController) stateLazy.getValue();
    stateHolder.setState(new CheckingState(denied, false, false, 0));
  }

  /**
   * Keeps the items for which skipPredicate returns false; the predicates supplied by the other
   * constructors return false, so they keep every item.
   */
  public final Set getRequiredPermissions() {
    ArrayList list = new ArrayList<>();
    for (Object item : permissions) {
      if (!(Boolean) skipPredicate.invoke(item)) {
        list.add(item);
      }
    }
    return CollectionsKt.toSet(list);
  }

  /**
   * Groups all items, skipped ones included, by payload value in first-seen order, then marks a
   * group true only if every member is granted; the inner loop stops at the first denied one. For
   * A and B in group g1 with B denied, and C granted in g2, the result is {g1=false, g2=true}.
   * Without a context it returns an empty map, because the checks need one.
   */
  public final Map getPermissionGroupStatus() {
    if (getOwner().getContext() != null) {
      LinkedHashMap groups = new LinkedHashMap<>();
      for (Object element : permissions) {
        String groupKey = ((PermissionItem) element).payload.getValue();
        Object group = groups.get(groupKey);
        if (group == null) {
          group = new ArrayList<>();
          groups.put(groupKey, group);
        }
        ((List) group).add(element);
      }
      Map status = new LinkedHashMap<>(MapsKt.mapCapacity(groups.size()));
      for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
        Object key = entry.getKey();
        List group = (List) entry.getValue();
        boolean allGranted = true;
        for (Object element : group) {
          PermissionItem item = (PermissionItem) element;
          boolean granted;
          if (item instanceof NotificationsPermission) {
            granted = PermissionChecks.isGranted(getOwner().requireContext(), ((NotificationsPermission) item).getChannelId());
          } else {
            String permission = item.permission;
            // An item without a system permission counts as granted; 0 is
            // PackageManager.PERMISSION_GRANTED.
            granted = permission == null || ContextCompat.checkSelfPermission(getOwner().requireContext(), permission) == 0;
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
    return MapsKt.emptyMap();
  }

  // Bridge for Kotlin default arguments.
  public PermissionRequestHandler(BaseFragmentCompanion fragment, Set permissions, Function0 stateHolderFactory, Function0 onGranted,
      Function0 onCancelled, int mask) {
    // Bit 0x10 of the mask selects the no-op onGranted; the skip predicate is the default whatever
    // the mask holds.
    this(fragment, permissions, stateHolderFactory, item -> defaultSkipPredicate((PermissionItem) item),
        (mask & 0x10) != 0 ? PermissionRequestHandler::defaultOnGranted : onGranted, onCancelled);
  }

  public PermissionRequestHandler(ViewLifecycleComponent host, Set permissions, Function0 stateHolderFactory,
      Function0 onCancelled) {
    // Skips no items and does nothing extra on grant; only cancellation is reported to the caller.
    this(host, permissions, stateHolderFactory, item -> defaultSkipPredicateInCamera((PermissionItem) item),
        PermissionRequestHandler::defaultOnGrantedInCamera, onCancelled);
  }

  public PermissionRequestHandler(ViewLifecycleComponent host, Set permissions, Function0 stateHolderFactory, Function1 skipPredicate, Function0 onGranted,
      Function0 onCancelled) {
    super(host);
    tag = "Permission";
    this.permissions = permissions;
    this.stateHolderFactory = stateHolderFactory;
    this.skipPredicate = skipPredicate;
    this.onGranted = onGranted;
    this.onCancelled = onCancelled;
  }

  public static final void onOpenSettingsClick(KeyedPermissionItem item, PermissionRequestHandler handler, DialogInterface dialogInterface, int which) {
    String permission = item.permission;
    if (permission != null) {
      // Ask again while the system still allows it, otherwise fall through to the app settings.
      if (!handler.getOwner().shouldShowRequestPermissionRationale(permission)) {
        permission = null;
      }
      if (permission != null) {
        // With no registered launcher nothing is requested and the state is left as it is.
        ActivityResultLauncher launcher = handler.permissionLauncher;
        if (launcher != null) {
          launcher.launch(new String[]{permission});
        }
        return;
      }
    }
    // The flag is stored before leaving, so requestPermissions ignores calls and onResumed
    // re-checks once the user comes back.
    ArgumentDelegate delegate = handler.waitingForReturnFromSettings;
    BaseBundle arguments = handler.getOwner().getArguments();
    if (arguments != null) {
      arguments.putBoolean(handler.prefixedKey(delegate.key), true);
    }
    FragmentActivity activity = handler.getOwner().requireActivity();
    Intent intent = new Intent();
    // Opens this app's details screen in system settings, addressed by a package: URI built from
    // the activity's package name.
    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
    activity.startActivity(intent);
  }

  public static final PermissionController createStateHolder(PermissionRequestHandler handler) {
    return (PermissionController) handler.stateHolderFactory.invoke();
  }

  public static final boolean defaultSkipPredicate(PermissionItem item) {
    return false;
  }

  /**
   * Resets the controller to IDLE before notifying the caller, so observers see the request end
   * before onCancelled runs.
   */
  public static final void onCancelClick(PermissionRequestHandler handler, DialogInterface dialogInterface, int which) {
    ((PermissionController) handler.stateLazy.getValue()).setState(PermissionStatus.IDLE);
    handler.onCancelled.invoke();
  }

  /**
   * The result map is ignored; the required items are re-checked and reported with true as the
   * second argument, unlike the false used on return from settings.
   */
  public static final void onPermissionResult(PermissionRequestHandler handler, Map result) {
    ((PermissionController) handler.stateLazy.getValue()).updatePermissions(handler.getDeniedPermissions(handler.getRequiredPermissions()), true);
  }

  /**
   * Keeps the items that are not granted, in the input's order. Notification items are checked
   * against their channel and the others against their system permission, and an item with no
   * permission counts as granted. Empty input gives an empty set.
   */
  public final Set getDeniedPermissions(Set set) {
    ArrayList list = new ArrayList<>();
    Iterator iterator = set.iterator();
    while (iterator.hasNext()) {
      Object next = iterator.next();
      PermissionItem item = (PermissionItem) next;
      boolean granted;
      if (item instanceof NotificationsPermission) {
        granted = PermissionChecks.isGranted(getOwner().requireContext(), ((NotificationsPermission) item).getChannelId());
      } else {
        String permission = item.permission;
        granted = permission == null || ContextCompat.checkSelfPermission(getOwner().requireContext(), permission) == 0;
      }
      if (!granted) {
        list.add(next);
      }
    }
    return CollectionsKt.toSet(list);
  }
}
