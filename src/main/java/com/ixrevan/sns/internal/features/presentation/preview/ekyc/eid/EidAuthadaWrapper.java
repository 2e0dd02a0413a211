/*
 * Holds the library's authentication, PIN changer and unblocker session objects and a weak
 * reference to the hosting activity. Each stop method stops its own object if one is set and logs
 * any Throwable instead of throwing it. Each then sets its field to null, so a second call does
 * nothing and a new session object can be assigned afterwards.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid;

import androidx.fragment.app.FragmentActivity;

import com.ixrevan.sns.internal.log.AppLogger;

import de.authada.library.api.authentication.Authentication;
import de.authada.library.api.pinChanger.PinChanger;
import de.authada.library.api.unblock.Unblocker;

import java.lang.ref.WeakReference;

public final class EidAuthadaWrapper {

    /**
     * Has no initializer, so it starts null until a caller assigns a session.
     */
    public Authentication authentication;

    public final WeakReference<FragmentActivity> weekReference;

    public PinChanger pinChanger = null;

    public Unblocker unblocker = null;

    public EidAuthadaWrapper(FragmentActivity uVar) {
        // A weak reference lets the activity be garbage-collected even while this wrapper is still
        // held.
        this.weekReference = new WeakReference<>(uVar);
    }

    public final void stopAuthentication() {
        try {
            Authentication authentication = this.authentication;
            if (authentication != null) {
                authentication.stop();
            }
        } catch (Throwable th) {
            AppLogger.e("AuthadaWrapper", "Error closing auth", th);
        }
        // The field is cleared after the try, so the reference is dropped even when stop throws.
        this.authentication = null;
    }

    public final void stopPinChanger() {
        try {
            PinChanger pinChanger = this.pinChanger;
            if (pinChanger != null) {
                pinChanger.stop();
            }
        } catch (Throwable th) {
            AppLogger.e("AuthadaWrapper", "Error closing pin changer", th);
        }
        this.pinChanger = null;
    }

    public final void stopUnblocker() {
        try {
            Unblocker unblocker = this.unblocker;
            if (unblocker != null) {
                unblocker.stop();
            }
        } catch (Throwable th) {
            AppLogger.e("AuthadaWrapper", "Error closing pin unblock", th);
        }
        this.unblocker = null;
    }
}
