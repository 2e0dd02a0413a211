/*
 * Abstract Parcelable root that the state singletons in this package extend.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcelable;

public abstract class MainState implements Parcelable {
}
