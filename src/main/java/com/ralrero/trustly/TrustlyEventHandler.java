/*
 * Callbacks that report a checkout's success, abort, error or redirect, each with a
 * TrustlySDKEventObject.
 */
package com.ralrero.trustly;

public interface TrustlyEventHandler
{
    public void onTrustlyCheckoutSuccess(TrustlySDKEventObject eventObject);

    public void onTrustlyCheckoutAbort(TrustlySDKEventObject eventObject);

    public void onTrustlyCheckoutError(TrustlySDKEventObject eventObject);

    public void onTrustlyCheckoutRedirect(TrustlySDKEventObject eventObject);
}
