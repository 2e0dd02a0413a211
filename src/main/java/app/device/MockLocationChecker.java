/*
 * Inspects an Android Location through Method handles looked up by reflection, reporting whether
 * either of two boolean flags is set and, when a third flag is set, returning the Float that a
 * fourth handle yields. The handles are static finals resolved when the class loads, so both
 * public methods share them and need no setup.
 */
package app.device;

import android.location.Location;

import java.lang.reflect.Method;

class MockLocationChecker extends ReflectionHelper {
	public static int flowState = 2149, flowOffset = 9301;

	private static String logTag = StringPool
			.makeLogTag(MockLocationChecker.class);

	private static final Method isFromMockProviderMethod = ReflectionHelper
			.findMethod(Location.class, StringPool.decode(""));
	private static final Method isMockMethod = ReflectionHelper.findMethod(
			Location.class, StringPool.decode(""));

	private static final Method isFromMockMethod = ReflectionHelper.findMethod(
			Location.class, StringPool.decode(""));
	private static final Method getAccuracyMethod = ReflectionHelper.findMethod(
			Location.class, StringPool.decode(""));

	public MockLocationChecker() {
	}

	/**
	 * A null location logs and yields false. Otherwise both reflective calls run, and a null
	 * result from either counts as false, so true needs at least one call to return Boolean.TRUE.
	 */
	public static boolean isMockLocation(Location location) {
		if (location == null) {
			StringPool.debugE(logTag, StringPool.decode(""));
			return false;
		}

		Boolean isFromMockProvider = (Boolean) ReflectionHelper.invokeMethod(
				location, isFromMockProviderMethod);

		// Secondary condition, checked as well
		Boolean isMock = (Boolean) ReflectionHelper.invokeMethod(location, isMockMethod);

		boolean isMockValue = isMock != null ? isMock : false; // Assign to false
																// if null
		boolean isFromMockProviderValue = isFromMockProvider != null ? isFromMockProvider
				: false; // Assign to false
							// if null

		if (isMockValue || isFromMockProviderValue) {
			return true;
		}

		return false;
	}

	/**
	 * If this location came from a mocker...
	 * 
	 * @param location
	 * @return Return the declared mocked accuracy, else null
	 */
	public static Float getMockAccuracy(Location location) {
		if (location == null) {
			return null;
		}

		Boolean isFromMock = (Boolean) ReflectionHelper.invokeMethod(location,
				isFromMockMethod);

		// A null flag, like a false one, falls through to the final null return, so callers cannot
		// tell an unknown flag from an unset one.
		if (isFromMock != null) {
			if (isFromMock) {
				return (Float) ReflectionHelper.invokeMethod(location,
						getAccuracyMethod);
			}
		}

		return null;
	}
}
