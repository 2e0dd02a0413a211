package app.device;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import unnamed.BitMixer;

/**
 * Reads, creates and normalizes device identifiers.
 */
class DeviceIdentity {

	// Fixed state values; nothing in this class changes them
	public static int stateValue = 3366;
	public static int guardValue = 3934;

	private static String logTag = StringPool.tagOf(DeviceIdentity.class);

	// Ids matching this pattern are rejected
	private static final Pattern validIdPattern = Pattern.compile(StringPool.decode(""));

	private DeviceIdentity() {}

	/**
	 * Normalizes the value to 32 characters
	 *
	 * @param id id to normalize
	 * @return the normalized id, or null if the id is rejected
	 */
	public static String normalizeId(String id) {
		if (isInvalidId(id)) {
			return null;
		}

		StringPool.Dev.log(
			logTag,
			BitMixer.concat(new StringBuilder(), "", id));
		id = padIdTo32(id);
		return id;
	}

	/**
	 * Loads the stored session id, or generates and saves a new one if none is found
	 * 
	 * @param prefStoreRef store holding the id
	 * @return the stored or newly created id, or null if the preference system is not ready
	 * @throws InterruptedException
	 */
	public static String loadOrCreateId(SessionStore prefStoreRef) throws InterruptedException {
		String id = null;

		// Verify the preference system is ready for use
		if (!AndroidBuildInfo.SharedPreferences.isReady()) {
			StringPool.Dev.log(
				logTag,
				StringPool.decode(""));
			return null;
		}
		try {
			id = prefStoreRef.getString(StringPool.decode(""));

			// Clear the interrupt flag, and if required throw an exception
			if (Thread.interrupted()) {
				throw new InterruptedException();
			}
		}
		catch (ClassCastException ex) {
			StringPool.Dev.log(
				logTag,
				StringPool.decode(""));
			ErrorReporter.getInstance().report(ex);
		}

		// No stored id: generate and store a new one
		if (StringPool.isNullOrEmpty(id)) {
			StringPool.Dev.log(
				logTag,
				StringPool.decode(""));

			id = UUID.randomUUID().toString();
			id = id.replace("", "").toLowerCase(Locale.US);
			prefStoreRef.setString(StringPool.decode(""), id);
		}

		return id;
	}

	/**
	 * Reads the secure device ID from the system settings
	 * 
	 * @return the value of the secure setting
	 */
	public static String readSecureId(ContextHolder holder) {
		return AndroidBuildInfo.Settings.getSecureSetting(holder.context.getContentResolver(), StringPool.decode(""));
	}

	/**
	 * Checks whether the id is empty, a placeholder value, shorter than 15 characters or
	 * matches the rejected pattern. Rejected ids are logged.
	 * 
	 * @param id id to check
	 * @return true if the id is rejected
	 */
	private static boolean isInvalidId(String id) {
		if(!(StringPool.isNullOrEmpty(id) || id.equals(StringPool.decode(""))) && id.length() >= 15 && !DeviceIdentity.validIdPattern.matcher(id).find()) {
			return false;
		}

		StringPool.Dev.log(
			logTag,
			BitMixer.concat(new StringBuilder(), "", id));

		return true;
	}

	/**
	 * If the given string has 32 characters, returns the given string,
	 * otherwise returns a string of 32 characters derived from it
	 *
	 * @param id device id to pad
	 * @return id with padding
	 */
	public static String padIdTo32(String id) {
		// Test for quick rejection
		if (id == null || id.length() == 0) {
			return null;
		}

		// code should not attempt to add padding if not required
		if (id.length() == 32) {
			return id;
		}

		// Grow the string using its expansion
		if (id.length() < 32) {
			String idHash = StringPool.expand(id);

			// Test for success
			if (idHash == null) {
				return null;
			}

			// Compute padding, and add to the given id string
			int padLength = 32 - id.length();
			if (padLength > idHash.length()) {
				padLength = idHash.length();
			}

			return id + idHash.substring(0, padLength);
		}

		return StringPool.expand(id);
	}
}
