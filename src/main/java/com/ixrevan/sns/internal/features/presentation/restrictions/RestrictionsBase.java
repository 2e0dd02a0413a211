/*
 * Abstract ScreenContent type for the restrictions feature, with no members.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

import com.ixrevan.sns.core.presentation.base.ScreenContent;

public abstract class RestrictionsBase implements ScreenContent {
}
