/*
 * Abstract root type for geo screen actions that are delivered as screen content.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import com.ixrevan.sns.core.presentation.base.ScreenContent;

public abstract class GeoActionBase implements ScreenContent {
}
