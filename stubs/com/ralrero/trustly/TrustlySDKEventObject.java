// Stand-in for the Trustly SDK's checkout event: what the checkout page reported, with the URL it named.
package com.ralrero.trustly;

public class TrustlySDKEventObject {
    private final String url;

    public TrustlySDKEventObject(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
