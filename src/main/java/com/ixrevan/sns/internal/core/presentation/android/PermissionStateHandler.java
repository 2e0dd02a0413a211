/*
 * Handles permission states for a PermissionRequestHandler as a bound reference to its onState.
 * For a CheckingState it finds the still-denied permissions, tracks whether all are held when they
 * changed, then finishes, launches the system prompt, shows the settings dialog or refreshes the
 * controller.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import com.ixrevan.sns.internal.core.analytics.ScreenAnalytics;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PermissionStateHandler extends FunctionReferenceImpl implements Function1 {

    public PermissionStateHandler(PermissionRequestHandler handler) {
        super(1, handler, PermissionRequestHandler.class, "onState", "onState(Lcom/ixrevan/sns/internal/core/presentation/android/PermissionController$State;)V", 0);
    }

    @Override
    public final Object invoke(Object arg10) {
        PermissionState eventObj = (PermissionState) arg10;
        PermissionRequestHandler contr = (PermissionRequestHandler) this.receiver;
        CheckingState state;
        // States other than CheckingState are ignored and the call just returns Unit.
        if (eventObj instanceof CheckingState) {
            state = (CheckingState) eventObj;
        } else {
            state = null;
        }
        if (state != null) {
            Set missing = contr.getDeniedPermissions(state.getPermissions());
            boolean hasMissedPerms = !missing.isEmpty();
            ArrayList destination = new ArrayList<>();
            for (Object element : missing) {
                if (element instanceof KeyedPermissionItem) {
                    destination.add(element);
                }
            }
            // lack is true when no missing item is a KeyedPermissionItem, for example when only
            // simple items are denied.
            boolean lack = CollectionsKt.toSet(destination).isEmpty();
            // Tracked only on a change; hasAllPermissions is true exactly when nothing is missing.
            if (state.getPermissionsChanged()) {
                ScreenAnalytics analytics = contr.getOwner().getAnalyticsDelegate();
                analytics.track(analytics.getScreen(), analytics.getSource(), MapsKt.mapOf(TuplesKt.to("hasAllPermissions", Boolean.valueOf(!hasMissedPerms))));
            }
            // Nothing denied: the controller goes to DONE before onGranted runs.
            if (!hasMissedPerms) {
                ((PermissionController) contr.stateLazy.getValue()).setState(PermissionEnum.DONE);
                contr.onGranted.invoke();
            } else if (!state.getAskedForRuntimePermissions() || !lack) {
                if (state.getAskedForRuntimePermissions()) {
                    // Already asked and a keyed item is still denied: the settings dialog is the
                    // remaining route.
                    contr.showDialog();
                } else {
                    Collection permissionNames = new ArrayList();
                    Iterator iterator = missing.iterator();
                    while (iterator.hasNext()) {
                        String permission = ((PermissionItem) iterator.next()).permission;
                        if (permission != null) {
                            permissionNames.add(permission);
                        }
                    }
                    Collection permissions = null;
                    // Items without a permission name are dropped; an empty result stays null so
                    // the prompt is skipped.
                    if (!permissionNames.isEmpty()) {
                        permissions = permissionNames;
                    }

                    // When no missing item names a permission, the controller is refreshed with
                    // the denied required permissions and the flag true instead of prompting.
                    if (permissions != null) {
                        ActivityResultLauncher launcher = contr.permissionLauncher;
                        if (launcher != null) {
                            launcher.launch(permissions.toArray(new String[0]));
                        }
                    } else {
                        ((PermissionController) contr.stateLazy.getValue()).updatePermissions(contr.getDeniedPermissions(contr.getRequiredPermissions()), true);
                    }
                }
            } else {
                ((PermissionController) contr.stateLazy.getValue()).setState(PermissionEnum.DONE);
                // Runtime permissions were asked and only non-keyed items remain denied: the flow
                // finishes as granted anyway.
                contr.onGranted.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
