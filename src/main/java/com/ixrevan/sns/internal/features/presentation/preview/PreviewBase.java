/*
 * Declares an abstract base type for effects that implements BaseEffect and adds no members.
 */
package com.ixrevan.sns.internal.features.presentation.preview;

import com.ixrevan.sns.core.presentation.base.BaseEffect;

public abstract class PreviewBase implements BaseEffect {
}
