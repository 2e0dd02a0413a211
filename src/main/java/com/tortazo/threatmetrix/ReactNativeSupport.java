package com.tortazo.threatmetrix;

import android.app.Activity;

// What a hybrid (web or React Native) app tells the behaviour module about its screens.
public interface ReactNativeSupport {
    void clearRegistrations(Activity activity);

    void setPageName(Activity activity, String pageName);
}
