/*
 * Base type for the eID states; each subclass shown is a stateless singleton.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid;

public abstract class EidState {
}
