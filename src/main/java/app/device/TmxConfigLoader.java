/*
 * Reads a properties file from the app's assets, converts each entry to the Java type registered
 * for its key in expectedTypes, and keeps the results in configValues. buildConfig then copies
 * those values onto a new TMXConfig: applyConfig checks each key and value type, and applyOption
 * picks the matching setter. Loading happens in the constructors, so a file that is missing,
 * malformed or holds an unknown key makes construction fail. Values from one load are merged into
 * configValues only after every entry in that file has parsed.
 */
package app.device;

import android.content.Context;

import com.tortazo.threatmetrix.TMXConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.ElementAssertions;
import unnamed.CoroutineErrors;

/**
 * Loads profile properties from a property file in the assets folder.
 */

final class TmxConfigLoader {

	// Shared control-flow state values
	public static int flowState = 5107;
	public static int flowGuard;

	private final Context context;
	private final Map<String, Object> configValues = new HashMap<>();

	static {
		StringPool.flowState = 3496;
		StringCipher.flowState = 6859;
		StringCipher.flowGuard = 4146;
		flowGuard = 4954;
		StringPool.flowGuard = 3616;
	}

	/**
	* Profiling configuration property keys and the Java type expected for each value.
	*/
	static final Map<String, Class<?>> expectedTypes = new HashMap<>();

	static {
		expectedTypes.put(StringPool.decode(""), Integer.class);
		expectedTypes.put(StringPool.decode(""), Integer.class);
		expectedTypes.put(StringPool.decode(""), Integer.class);
		expectedTypes.put(StringPool.decode(""), Integer.class);
		expectedTypes.put(StringPool.decode(""), Integer.class);
		expectedTypes.put(StringPool.decode(""), Long.class);
		expectedTypes.put(StringPool.decode(""), Long.class);
		expectedTypes.put(StringPool.decode(""), Long.class);
		expectedTypes.put(StringPool.decode(""), Long.class);

		expectedTypes.put(StringPool.decode(""), Boolean.class);
		expectedTypes.put(StringPool.decode(""), Boolean.class); 
		expectedTypes.put(StringPool.decode(""), Boolean.class);
		expectedTypes.put(StringPool.decode(""), Boolean.class); 
		expectedTypes.put(StringPool.decode(""), Boolean.class);
		expectedTypes.put(StringPool.decode(""), Boolean.class); 
		expectedTypes.put(StringPool.decode(""), Boolean.class);
		expectedTypes.put(StringPool.decode(""), Boolean.class); 
		expectedTypes.put(StringPool.decode(""), Boolean.class);
		expectedTypes.put(StringPool.decode(""), Boolean.class); 

		expectedTypes.put(StringPool.decode(""), String.class);
		expectedTypes.put(StringPool.decode(""), String.class);
		expectedTypes.put(StringPool.decode(""), String.class);
		expectedTypes.put(StringPool.decode(""), String.class);

		// Custom types
		expectedTypes.put(StringPool.decode(""), Set.class);

		expectedTypes.put(StringPool.decode(""), Set.class);
	}
	
	/**
	 * Assigned after the static blocks above have run, so the tag exists before any instance is
	 * built.
	 */
	private static String logTag = StringPool.tagFor(TmxConfigLoader.class);

	public TmxConfigLoader(Context context) throws IOException {
		this.context=context;
		loadDefaultProperties();
	}
	
	/**
	 * construct a TmxConfigLoader from a file name.
	 * The property file must be located in the assets folder of the project
	 * @param context Context of the application
	 */
	public TmxConfigLoader(final Context context,String propertyfile) throws IOException {
		this.context=context;
		loadProperties(propertyfile);
	}

	/**
	 * Builds an instance with no context and no loaded values, so nothing is read from assets.
	 */
	private TmxConfigLoader() {
		this.context = null;
	}


	/**
	 * Public, so calling it again on a live instance merges the default file on top of whatever
	 * values are already held.
	 */
	public void loadDefaultProperties() throws IOException {
		loadProperties(StringPool.decode(""));
	}

	/**
	 * loads and parses a property file in the assets folder of the application.
	 * @param propertyfile name of the file in the assets folder
	 */
	private void loadProperties(String propertyfile) throws IOException
	{
		try{
			Properties properties= new Properties();
			// Parsed values are gathered here first so that a failure partway through leaves
			// configValues unchanged.
			Map<String, Object> values = new HashMap<>();
			// A missing asset raises an IOException here, which the catch below reports under the
			// file name.
			InputStream inputStream = context.getAssets().open(propertyfile);
			properties.load(inputStream);
			for (String property : properties.stringPropertyNames())
			{
				Object value = null;
				// An unrecognised key throws IllegalArgumentException, which this method does not
				// catch. Construction fails and none of the file's values are kept.
				if (!expectedTypes.containsKey(property))
					throw new IllegalArgumentException(StringPool.decode("")+ property);
				else if (expectedTypes.get(property) == Integer.class)
					value = Integer.parseInt(properties.getProperty(property));
				else if (expectedTypes.get(property) == Boolean.class)
					value = Boolean.parseBoolean(properties.getProperty(property));
				else if (expectedTypes.get(property) == Long.class)
					value = Long.parseLong(properties.getProperty(property));
				else if (expectedTypes.get(property) == Set.class)
				{
					String list[] = properties.getProperty(property).split("");
					if (list != null && list.length > 0)
						values.put(property, new HashSet<String>(Arrays.asList(list)));
					// Skips the shared put below so the set is not replaced by a null value.
					continue;
				}
				else
					value = properties.getProperty(property);
				values.put(property, value);
			}
			inputStream.close();
			// putAll overwrites keys that were already present and leaves the others in place. A
			// second file can therefore override single settings.
			configValues.putAll(values);
		} catch (IOException e) {
			// Any IOException, including one raised while reading, is reported as a
			// FileNotFoundException that carries only the file name.
			FileNotFoundException ex = new FileNotFoundException(propertyfile);
			StringPool.error(logTag, StringPool.decode("")+ex);
			throw ex;
		}
	}

	/**
	 * Applies configuration to a TMXConfig
	 * @param config TMXConfig to which configuration options will be applied
	 * @param configValues Map between option names and option values
	 * @param expectedOptions A map from option name to corresponding Java type
	 */
	public static void applyConfig(
			TMXConfig config,
			Map<String, Object> configValues,
			Map<String, Class<?>> expectedOptions
			) throws IllegalStateException {
		// A null or empty map returns quietly, so the required-key check at the end is not
		// reached.
		if (config == null || configValues == null || configValues.isEmpty())
			return;
		for (Map.Entry<String, Object> currentOption : configValues.entrySet()) {
			String optionName = currentOption.getKey();
			// Stops at the first unknown key. HashMap iteration order is unspecified, so which
			// options were already applied to config before the stop can vary.
			if (!expectedOptions.containsKey(optionName)) {
				CoroutineErrors.raise(""+optionName);
				return;
			}
			Object optionValue = currentOption.getValue();
			Class<?> expectedValue = expectedOptions.get(optionName);
			// isInstance is strict. A null value fails, and an Integer 5 given for a Long-typed
			// key fails because Integer is not a Long.
			if (expectedValue == null || !expectedValue.isInstance(optionValue)) {
				StringPool.Dev.log(logTag, StringPool.decode("")+optionName+
						StringPool.decode("")+optionValue+StringPool.decode("")+expectedValue);
				ElementAssertions.fail(StringPool.decode(""), optionName, StringPool.decode(""));
				return;
			}
			applyOption(config, optionName, optionValue);
		}
		// Runs only after every option has been applied, so config already holds all the values
		// when the key check is made.
		if (hasRequiredKeys(configValues))
			return;
		CoroutineErrors.raise(StringPool.decode(""));
	}		

	/**
	 * Returns true only when both looked-up entries are Strings and neither is empty. A missing
	 * entry reads as null and fails the instanceof test.
	 */
	private static boolean hasRequiredKeys(Map<String, Object> configValues) {
		if (configValues == null || configValues.isEmpty())
			return false;
		Object orgId = configValues.get(StringPool.decode(""));
		Object apiKey = configValues.get(StringPool.decode(""));
		if (!(orgId instanceof String) || !(apiKey instanceof String))
			return false;
		if (((String) orgId).isEmpty() || ((String)apiKey).isEmpty())
			return false;
		return true;
	}

	private static void applyOption(
			TMXConfig config,
			String optionName,
			Object optionValue
			) {
		// Switches on the name's hash; equals() guards against hash collisions
		switch (optionName.hashCode()) {
		case -1411301915:
			if (optionName.equals(StringPool.decode(""))) {
				config.setApiKey((String) optionValue);
				return;
			}
			break;

		case 106008351:
			if (optionName.equals(StringPool.decode(""))) {
				config.setOrgId((String) optionValue);
				return;
			}
			break;

		case -1896104789:
			if (optionName.equals(StringPool.decode(""))) {
				config.setDisableInitPackageScan((Boolean) optionValue);
				return;
			}
			break;

		case -699106430:
			if (optionName.equals(StringPool.decode(""))) {
				config.setDisableProfilePackageScan((Boolean) optionValue);
				return;
			}
			break;

		case 1090889582:
			if (optionName.equals(StringPool.decode(""))) {
				config.setDisableLocSerOnBatteryLow((Boolean) optionValue);
				return;
			}
			break;

		case 688109499:
			if (optionName.equals(StringPool.decode(""))) {
				config.setDisableAppHashing((Boolean) optionValue);
				return;
			}
			break;

		case -974156276:
			if (optionName.equals(StringPool.decode(""))) {
				config.setDisableAuthenticationModule((Boolean) optionValue);
				return;
			}
			break;

		case -479741927:
			if (optionName.equals(StringPool.decode(""))) {
				// Numeric values are read as seconds, so a value of 30 becomes 30 seconds.
				config.setHighPowerUpdateTime((Long) optionValue, TimeUnit.SECONDS);
				return;
			}
			break;

		case -1938933810:
			if (optionName.equals(StringPool.decode(""))) {
				config.setLocationAccuracy((Integer) optionValue);
				return;
			}
			break;

		case 1623234599:
			if (optionName.equals(StringPool.decode(""))) {
				config.setLowPowerUpdateTime((Long) optionValue, TimeUnit.SECONDS);
				return;
			}
			break;

		case 279651707:
			if (optionName.equals(StringPool.decode(""))) {
				config.setInitPackageScanTimeLimit((Integer) optionValue, TimeUnit.SECONDS);
				return;
			}
			break;

		case -456543157:
			if (optionName.equals(StringPool.decode(""))) {
				config.setPackageScanTimeLimit((Integer) optionValue, TimeUnit.SECONDS);
				return;
			}
			break;

		case -2143036552:
			if (optionName.equals(StringPool.decode(""))) {
				config.setProfileTimeout((Integer) optionValue, TimeUnit.SECONDS);
				return;
			}
			break;

		case -1020787079:
			if (optionName.equals(StringPool.decode(""))) {
				config.setRegisterForLocationServices((Boolean) optionValue);
				return;
			}
			break;

		case -1805308968:
			if (optionName.equals(StringPool.decode(""))) {
				// Passes the Long value through unchanged. Its bits are interpreted by TMXConfig.
				config.enableOption((Long) optionValue);
				return;
			}
			break;

		case -959329923:
			if (optionName.equals(StringPool.decode(""))) {
				config.disableOption((Long) optionValue);
				return;
			}
			break;

		case -1262546306:
			if (optionName.equals(StringPool.decode(""))) {
				config.setScreenOffTimeout((Integer) optionValue, TimeUnit.SECONDS);
				return;
			}
			break;

		case 899139421:
			if (optionName.equals(StringPool.decode(""))) {
				config.setAdvertisingIdCollection((Boolean) optionValue);
				return;
			}
			break;

		case 1721160622:
			if (optionName.equals(StringPool.decode(""))) {
				// The option value is not consulted here. Its type was already checked in
				// applyConfig.
				config.disableNonfatalLogs();
				return;
			}
			break;

		case 467200173:
			if (optionName.equals(StringPool.decode(""))) {
				config.setFPServer((String) optionValue);
				return;
			}
			break;

		case -1337887363:
			if (optionName.equals(StringPool.decode(""))) {
				config.setTMXLandaLioWebFieldIdentifierAttribute((String) optionValue);
				return;
			}
			break;
			
		case 487869017:
			if (optionName.equals(StringPool.decode(""))) {
				// Raw cast. The value is the HashSet<String> built by loadProperties when it came
				// from a file.
				config.setTMXLandaLioIncludedActivities((Set) optionValue);
				return;
			}
			break;
			
		case -1464815771:
			if (optionName.equals(StringPool.decode(""))) {
				config.setTMXLandaLioIdFromTag((Boolean) optionValue);
				return;
			}
			break;

		case 1713330623:
			if (optionName.equals(StringPool.decode(""))) {
				config.setTMXLandaLioInjectJavascriptCollector((Boolean) optionValue);
				return;
			}
			break;
		
		case -371787852:
			if (optionName.equals(StringPool.decode(""))) {
				config.setTMXLandaLioMaskedFields((Set) optionValue);
				return;
			}
			break;
		
		default:
			break;
		}
		// Reached when no case matched the hash, or when the hash matched but equals failed.
		CoroutineErrors.reject(""+optionName);
	}

	/**
	 * returns a TMXConfig builder populated with the settings from the properties
	 */
	public TMXConfig buildConfig() throws IllegalArgumentException
	{
		// A fresh TMXConfig is created on each call, so repeated calls give independent objects
		// that share the same loaded values.
		TMXConfig builder = new TMXConfig().setContext(context);
		// Any failure inside applyConfig is reached while building, not while loading, since
		// loading only checks that keys are known and values parse.
		applyConfig(builder, this.configValues, expectedTypes);
		return builder;
	}
}
