/*
 * Parcelable base for eID main-screen actions, so each can be written to and read from a Parcel.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import android.os.Parcelable;

public abstract class EidMainAction implements Parcelable {
}
