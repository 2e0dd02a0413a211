/*
 * Dialog fragment helper for the system-settings write permission. requestWriteSettings calls
 * onGranted at once when writing is allowed; otherwise it shows the explanation dialog at most
 * once, tracked by a flag in the fragment arguments. Choosing the positive button sets a second
 * flag and opens the system screen; onResumed clears that flag and calls onGranted if access was
 * given meanwhile.
 */
package com.ixrevan.sns.internal.core.presentation.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.BaseBundle;
import android.provider.Settings;

import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion;
import com.ixrevan.sns.core.widget.SNSAlertDialogBuilder;
import com.ixrevan.sns.internal.core.analytics.PermissionPayload;
import com.ixrevan.sns.internal.core.presentation.common.ArgumentDelegate;
import com.ixrevan.sns.internal.core.presentation.common.BaseDialogFragment;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import unnamed.AlertDialog2;
import unnamed.DialogClickListener;
import kotlin.collections.EmptyMap;
import kotlin.reflect.KProperty;

public final class WriteSettingsController extends BaseDialogFragment {
    /**
     * KProperty entries for the two argument-backed flags, each named with its getter signature.
     */
    public static final KProperty[] properties = new KProperty[]{
            PropertyFactory.createProperty(WriteSettingsController.class, "hasShownInSession", "getHasShownInSession()Z", 0),
            PropertyFactory.createProperty(WriteSettingsController.class, "waitingForReturnFromSettings", "getWaitingForReturnFromSettings()Z", 0)
    };
    public final Function0 onGranted;
    public final Function0 onDenied;
    public final String logPrefix;
    /**
     * Kept in the fragment's argument bundle under argumentKey(key), default false.
     */
    public final ArgumentDelegate hasShownInSession;
    public final ArgumentDelegate waitingForReturnFromSettings;

    public WriteSettingsController(BaseFragmentCompanion companion, Function0 onGranted, Function0 onDenied) {
        super(companion);
        this.onGranted = onGranted;
        this.onDenied = onDenied;
        this.logPrefix = "SystemSettings";
        this.hasShownInSession = new ArgumentDelegate("SYSTEM_SETTINGS_HAS_SHOWN", false);
        this.waitingForReturnFromSettings = new ArgumentDelegate("SYSTEM_SETTINGS_WAITING_FOR_RETURN", false);
    }

    @Override
    public final String getLogPrefix() {
        return this.logPrefix;
    }

    @Override
    public final AlertDialog2 createDialog(DynamicStrings strings) {
        // The positive button opens system settings and the negative one calls onDenied through
        // this controller; the neutral button uses a separate DialogClickListener.
        return new SNSAlertDialogBuilder(fragment.requireContext())
                .setMessage(strings.getString("sns_alert_lackOfSettingsPermissions"))
                .setPositiveButton(strings.getString("sns_alert_action_ok"), new WriteSettingsClickListener(this, (byte) 0))
                .setNegativeButton(strings.getString("sns_alert_action_dont_show"), new WriteSettingsClickListener(this, (byte) 1))
                .setNeutralButton(strings.getString("sns_alert_action_cancel"), new DialogClickListener((byte) 1))
                .create();
    }

    @Override
    public final void onResumed() {
        // Acts only after the settings screen was opened, and clears the flag first so a later
        // resume can't call onGranted again.
        if (this.waitingForReturnFromSettings.readArgument(this)) {
            BaseBundle arguments = fragment.getArguments();
            if (arguments != null) {
                arguments.putBoolean(argumentKey(this.waitingForReturnFromSettings.key), false);
            }
            // Returning without access calls nothing; onDenied is reached only from the dialog's
            // negative button.
            if (Settings.System.canWrite(fragment.requireContext())) {
                this.onGranted.invoke();
            }
        }
    }

    public final void requestWriteSettings() {
        // Already allowed: onGranted runs without touching either flag or showing the dialog.
        if (Settings.System.canWrite(fragment.requireContext())) {
            this.onGranted.invoke();
            return;
        }
        // Once the dialog has been shown, further requests without access do nothing: neither
        // callback runs.
        if (!this.hasShownInSession.readArgument(this)) {
            BaseBundle arguments = fragment.getArguments();
            if (arguments != null) {
                arguments.putBoolean(argumentKey(this.hasShownInSession.key), true);
            }
            showDialog();
        }
    }

    /**
     * Unlike getPermissionStates, needs an attached fragment, since requireContext throws
     * otherwise.
     */
    public final boolean isWriteSettingsGranted() {
        return Settings.System.canWrite(fragment.requireContext());
    }

    public static final void onCancelClick(DialogInterface dialog, int which) {
    }

    public static final void onSettingsClick(WriteSettingsController controller, DialogInterface dialog, int which) {
        BaseBundle arguments = controller.fragment.getArguments();
        if (arguments != null) {
            // Set before leaving so onResumed recognizes the return from the settings screen.
            arguments.putBoolean(controller.argumentKey(controller.waitingForReturnFromSettings.key), true);
        }
        // Opens the system screen for allowing settings writes, started with
        // FLAG_ACTIVITY_NEW_TASK.
        controller.fragment.requireActivity().startActivity(new Intent("android.settings.action.MANAGE_WRITE_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static final void onDenyClick(WriteSettingsController controller, DialogInterface dialog, int which) {
        // Reports denial to the caller; no flag is changed here.
        controller.onDenied.invoke();
    }

    public final Map getPermissionStates() {
        // Empty map without a context, since canWrite needs one; otherwise one entry mapping the
        // WRITE_SYSTEM_SETTINGS payload value to canWrite's result.
        return fragment.getContext() != null ? MapsKt.mapOf(TuplesKt.to(PermissionPayload.WRITE_SYSTEM_SETTINGS.getValue(), Settings.System.canWrite(fragment.requireContext()))) : EmptyMap.INSTANCE;
    }
}
