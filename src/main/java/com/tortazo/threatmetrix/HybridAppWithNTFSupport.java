package com.tortazo.threatmetrix;

import android.app.Activity;

// A hybrid app's keyboard targets (web form fields) for the behaviour module.
public interface HybridAppWithNTFSupport extends ReactNativeSupport {
    void setCurrentKeyboardTarget(String target, String text, Activity activity);

    void clearCurrentKeyboardTarget(String target, String text, Activity activity);

    void registerKeyboardTarget(String target, boolean sensitive, Activity activity);

    void keyboardTargetTextChanged(String target, String fromText, String toText, Activity activity);
}
