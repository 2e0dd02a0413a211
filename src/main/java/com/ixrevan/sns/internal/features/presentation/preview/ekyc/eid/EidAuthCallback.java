/*
 * Marker interface giving the library's authentication callback this feature's own type.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid;

import de.authada.library.api.authentication.AuthenticationCallback;

public interface EidAuthCallback extends AuthenticationCallback {
}
