package com.tortazo.threatmetrix;

// A module service that tells which SDK version it was built for.
public interface TMXModuleMetadataProviderInterface {
    String getModuleVersion();
}
