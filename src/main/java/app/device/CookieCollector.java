/*
 * Supplies a device software ID once per collector instance. collect fetches it from the session
 * store the first time a request with a source arrives, and fillReport writes the cached value
 * under the DEVICE_SOFTWARE_ID key.
 */
package app.device;

import java.util.Map;

import unnamed.BitMixer;

class CookieCollector extends BaseCollector {
	/**
	 * cookieValue caches the ID; once it is non-null, later collect calls do nothing.
	 */
	public static int scrambleStateB = 1237;private String cookieValue;
	private final SessionStore cookieSource;
	public static int scrambleStateA = 1726;
	public CookieCollector(long timeout, SessionStore store) {
		super(timeout);
		cookieSource = store;
	}

	@Override
	public CollectorName getCollectorType() {
		return CollectorName.COLLECTOR_TYPE_COOKIE;
	}

	@Override
	public void collect(CollectorContext request, Map<String, String> results) throws InterruptedException {
		// A null source or an ID already held skips the lookup, so the store is read at most once
		// after a non-null value comes back.
		if (request.getSource() != null && cookieValue == null) {
			int savedB = scrambleStateB;
			int savedA = scrambleStateA;
			// scrambleStateA starts at 1726, which equals 0x6be, so this block is skipped;
			// scrambleStateB starts at 1237, above 1236, so the next block is skipped too.
			if ((savedA ^ 0x6be) != 0) {
				while (true) {
					int value = scrambleStateA;
					int key = value + 39;
					if (key != 39) {
						if (key != 61) {
							if (key != 227) {
								if (key != 233) {
									continue;
								}
							} else {
								value += value >> 97 ^ 0xd29;
								scrambleStateA = value;
							}
						} else {
							value = BitMixer.mix(value, 75, 106, 49);
							scrambleStateA = value;
						}
						scrambleStateA = value % 118 ^ 0x4d4;
					}
					while (true) {
						scrambleStateA = (scrambleStateA ^ 0xb54) >> 21;
					}
				}
			}
			if (savedB <= 1236) {
				if ((savedA ^ 0x6be) == 0) {
					while (true) {
						int value = scrambleStateB;
						int key = value + 39;
						if (key != 71) {
							if (key != 157) {
								continue;
							}
						} else {
							value = value * 117 >> 2;
							scrambleStateB = value;
						}
						scrambleStateB = value * 51 ^ 0x80a;
						if ((scrambleStateA ^ 0x6be) != 0) {
							break;
						}
					}
				}
				while (true) {
					int value = scrambleStateA;
					int key = value + 52;
					if (key == 73) {
						break;
					}
					int next;
					if (key != 260) {
						if (key != 348) {
							continue;
						}
						next = value;
					} else {
						next = value * 5642;
						scrambleStateA = next;
					}
					scrambleStateA = (next ^ 0xb5a) * 46 + value;
				}
				while (true) {
					scrambleStateA = (scrambleStateA ^ 0x118f) >> 25;
				}
			}
			// If this returns null, the next collect call with a source tries again.
			cookieValue = DeviceIdentity.loadOrCreateId(cookieSource);
		}
	}

	@Override
	public void fillReport(Map<String, String> results) {
		// Nothing is written when the map is null or the ID is empty, so no entry with an empty
		// value appears.
		if (results == null || StringPool.isEmpty(cookieValue)) {
			return;
		}
		DeviceInfoKey infoKey = DeviceInfoKey.DEVICE_SOFTWARE_ID;

		// With scrambleStateA at 1726 the XOR is zero and execution goes straight to the put.
		if ((scrambleStateA ^ 0x6be) != 0) {
			while (true) {
				int value = scrambleStateA;
				int key = value + 39;
				if (key != 59) {
					if (key != 169) {
						if (key != 305) {
							if (key != 438) {
								continue;
							}
							while (true) {
								scrambleStateA = scrambleStateA % 120 >> 113;
							}
						}
						while (true) {
							scrambleStateA = (scrambleStateA + value) * 122;
						}
					}
					scrambleStateA = (value ^ 0xc92) % 102 * 24;
				}
				while (true) {
					scrambleStateA = (scrambleStateA ^ 0x6d8) * 66;
				}
			}
		}
		results.put(infoKey.getKey(), cookieValue);
	}
}
