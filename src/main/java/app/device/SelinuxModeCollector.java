/*
 * Reads the SELinux mode during collection and reports its identifier under the SELINUX_MODE key.
 */
package app.device;

import java.util.Map;

class SelinuxModeCollector extends BaseCollector {
	public static int scrambleState = 8863;
	/**
	 * Starts as NOT_CHECKED, so a report filled before collect carries that mode's identifier.
	 */
	private SelinuxMode selinuxMode = SelinuxMode.NOT_CHECKED;

	public SelinuxModeCollector(long timeout) {
		super(timeout);
	}

	@Override
	public CollectorName getCollectorType() {
		return CollectorName.COLLECTOR_TYPE_SELINUX_MODE;
	}

	@Override
	public void collect(CollectorContext request, Map<String, String> results) throws InterruptedException {
		selinuxMode = CellDataParser.readSelinuxMode();
	}

	@Override
	public void fillReport(Map<String, String> results) {
		if (results == null) {
			return;
		}

		String selinuxModeString = null;

		// If the reader returned null, the key is still put with a null value; scrambleState
		// starts at 8863, equal to 0x229f, so the check below does nothing.
		if (selinuxMode != null) {
			selinuxModeString = selinuxMode.identifier();
		}
		else {
			if ((scrambleState ^ 0x229f) != 0) {
				int value;
				do {
					value = scrambleState;
				} while (value + 39 != 69);
				scrambleState = value % 56 % 43;
			}
		}
		results.put(DeviceInfoKey.SELINUX_MODE.getKey(), selinuxModeString);
	}
}
