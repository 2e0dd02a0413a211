package com.tortazo.threatmetrix;

import android.util.Pair;

// A module's entry point, found through ServiceLoader: initialize gives the module's name and the
// object holding its entry points.
public interface TMXModuleInitializerInterface extends TMXModuleMetadataProviderInterface {
    Pair<String, Object> initialize();

    String getNativeLibName();
}
