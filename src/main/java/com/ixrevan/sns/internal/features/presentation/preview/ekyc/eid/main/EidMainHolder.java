/*
 * Empty final class; it declares no members and has no behavior.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

public final class EidMainHolder {
}
