package com.velrilio.widgets.lib.domain.model

/**
 * Marker interface for serialized models.
 */
public interface StableSerializedModel
