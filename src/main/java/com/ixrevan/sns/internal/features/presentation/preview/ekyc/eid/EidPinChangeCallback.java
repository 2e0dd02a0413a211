/*
 * Marker interface giving the library's PIN-change callback this feature's own type.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid;

import de.authada.library.api.pinChanger.PinChangerCallback;

public interface EidPinChangeCallback extends PinChangerCallback {
}
