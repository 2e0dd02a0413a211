/*
 * Abstract base for eKYC preview view items; it adds nothing to PreviewBase.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import com.ixrevan.sns.internal.features.presentation.preview.PreviewBase;

public abstract class EkycViewItem extends PreviewBase {}
