/*
 * Contract for a source that fetches VPN details through a Context and reports whether a VPN is
 * connected.
 */
package app.device;

import android.content.Context;

public interface VpnInfoSource {
	boolean isConnected();
	void fetchVPNInfo(Context context);
}
