/*
 * Starts a token fetch during collection and, at report time, writes whatever token TokenFetcher
 * then holds under FIREBASE_PUSH_TOKEN.
 */
package app.device;

import java.util.Map;

class PushTokenCollector extends BaseCollector {
	public PushTokenCollector(long timeout) {
		super(timeout);
	}

	@Override
	public CollectorName getCollectorType() {
		return CollectorName.COLLECTOR_TYPE_PUSH_TOKEN;
	}

	@Override
	public void collect(CollectorContext request, Map<String, String> results) throws InterruptedException {
		TokenFetcher.fetchInstance();
	}

	@Override
	public void fillReport(Map<String, String> results) {
		if (results == null) return;
		// The token is read when the report is filled, not when collect ran, and is stored exactly
		// as returned.
		results.put(DeviceInfoKey.FIREBASE_PUSH_TOKEN.getKey(), TokenFetcher.getToken());
	}
}
