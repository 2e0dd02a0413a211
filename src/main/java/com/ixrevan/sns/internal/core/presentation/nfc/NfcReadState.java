/*
 * Marker type for the NFC view states that NfcStateMapper produces and NfcReader.onReadState
 * consumes.
 */
package com.ixrevan.sns.internal.core.presentation.nfc;

import com.ixrevan.sns.internal.core.presentation.common.ViewEvent;

public interface NfcReadState extends ViewEvent {
}
