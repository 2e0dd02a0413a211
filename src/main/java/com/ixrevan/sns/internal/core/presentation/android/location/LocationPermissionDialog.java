/*
 * Dialog that asks the user to turn on location services and reports the answer to
 * LocationServiceController. onViewCreated observes the controller's phase, and CheckPhaseLambda
 * shows this dialog on CheckRequested; the settings button records AwaitingSettingsReturn before
 * opening system settings, and onResumed then rechecks and hands the result to onSettingsReturn.
 * Cancel and the negative button resolve the request as false. The controller is created lazily
 * from the supplied function.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder;
import com.ixrevan.sns.internal.core.common.LiveDataBinder;
import com.ixrevan.sns.internal.core.presentation.common.BaseDialogFragment;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.presentation.geo.GeoFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LocationPermissionDialog extends BaseDialogFragment {

    public final String title;

    public final Lazy serviceController;

    public LocationPermissionDialog(GeoFragment geoFragment, Function0 function0) {
        super(geoFragment);
        this.title = "LocationService";
        this.serviceController = LazyKt.lazy(function0);
    }

    /**
     * Cancel resolves false; resolve ignores it when no request is pending.
     */
    public static final void onCancelled(LocationPermissionDialog locationPermissionDialog, DialogInterface dialogInterface) {
        ((LocationServiceController) locationPermissionDialog.serviceController.getValue()).resolve(false);
    }

    public static final void onNegativeClicked(LocationPermissionDialog locationPermissionDialog, DialogInterface dialogInterface, int i) {
        ((LocationServiceController) locationPermissionDialog.serviceController.getValue()).resolve(false);
    }

    public static final void onOpenSettingsClicked(LocationPermissionDialog locationPermissionDialog, DialogInterface dialogInterface, int i) {
        LocationServiceController value = (LocationServiceController) locationPermissionDialog.serviceController.getValue();
        value.log("opened location settings");
        // The phase must be set before leaving, since onResumed acts only in
        // AwaitingSettingsReturn; the settings screen itself reports nothing back.
        value.phase.setValue(LocationServiceController.Phase.AwaitingSettingsReturn);
        locationPermissionDialog.getOwner().requireActivity().startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    @Override
    public final AlertDialog createDialog(DynamicStrings dynamicStrings) {
        // Button tags must match DialogButtonListener: 0 opens settings and 1 declines; the
        // message and labels come from dynamic strings by key.
        return new SNSAlertDialogBuilder(this.getOwner().requireContext()).setMessage(dynamicStrings.getString("sns_alert_lackOfLocationPermissions")).setCancelable(false).setPositiveButton(dynamicStrings.getString("sns_alert_action_settings"), new DialogButtonListener(this, (byte) 0)).setNegativeButton(dynamicStrings.getString("sns_alert_action_cancel"), new DialogButtonListener(this, (byte) 1)).setOnCancelListener(dialog -> onCancelled(this, dialog)).create();
    }

    @Override
    public final String getLogPrefix() {
        return this.title;
    }

    @Override
    public final void onResumed() {
        // Re-check the location service after returning from system settings.
        if (((LocationServiceController) this.serviceController.getValue()).phaseFlow.getValue() == LocationServiceController.Phase.AwaitingSettingsReturn) {
            LocationServiceController value = (LocationServiceController) this.serviceController.getValue();
            // On return with services still off, the controller goes back to CheckRequested, so
            // the observer shows this dialog again; with them on, the request resolves true.
            value.onSettingsReturn((Boolean) LocationUtils.createEnabledChecker(this.getOwner().requireContext()).invoke());
        }
    }

    @Override
    public final void onViewCreated() {
        // The phase is a StateFlow, so collection starts with its current value and a
        // CheckRequested set before the view existed is still acted on.
        LiveDataBinder.collectState(((LocationServiceController) this.serviceController.getValue()).phaseFlow, this.getOwner().getViewLifecycleOwner(), new CheckPhaseLambda(this, null));
    }
}
