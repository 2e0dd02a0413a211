/*
 * Watcher that reports a state of 1 or 2 in one of two modes, fixed by the constructor that is
 * called. Mode 0 wraps a PowerManager and returns 2 in power-save mode. Mode 1 wraps a
 * MultiRoleHolder of Context, LocationManager and Deadline and returns 2 at night. getIntentFilter
 * picks the broadcasts for each mode, and onChanged passes every change to the owner as
 * notifyChanged(true, true). In mode 1, the Deadline caches the last night result until its stored
 * time passes.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.util.Log;

import java.util.Calendar;

public final class PowerAndTimeWatcher extends BaseWatcher {
	/**
	 * 0 means source is a PowerManager and 1 means source is a MultiRoleHolder. The casts in
	 * evaluateState depend on this pairing.
	 */
	public final byte mode;
	public final WatcherOwner owner;
	public final Object source;

	public PowerAndTimeWatcher(WatcherOwner owner, Context context) {
		super(owner);
		this.mode = 0;
		this.owner = owner;
		this.source = (PowerManager) context.getApplicationContext().getSystemService("power");
	}

	public final int evaluateState() {
		switch (this.mode) {
			case 0:
				return !PowerUtils.isPowerSaveMode((PowerManager) this.source) ? 1 : 2;
			default: {
				MultiRoleHolder holder = (MultiRoleHolder) this.source;
				Deadline deadline = (Deadline) holder.tertiary;
				LocationManager locationManager = (LocationManager) holder.secondary;
				boolean night;

				// While the stored time is still later than the current wall-clock milliseconds,
				// the cached flag in infinite is used and no location is read.
				if (deadline.deadlineNanos > System.currentTimeMillis()) {
					night = deadline.infinite;
				} else {
					Context context = (Context) holder.primary;
					Location networkLocation;
					// Each provider is read only when its permission check returns 0 and the
					// provider is enabled. A failed read is logged and counts as no fix.
					if (PermissionUtils.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
						try {
							if (locationManager.isProviderEnabled("network")) {
								networkLocation = locationManager.getLastKnownLocation("network");
							} else {
								networkLocation = null;
							}
						} catch (Exception e) {
							Log.d("TwilightManager", "Failed to get last known location", e);
							networkLocation = null;
						}
					} else {
						networkLocation = null;
					}

					Location gpsLocation = null;
					if (PermissionUtils.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
						try {
							if (locationManager.isProviderEnabled("gps")) {
								gpsLocation = locationManager.getLastKnownLocation("gps");
							}
						} catch (Exception e) {
							Log.d("TwilightManager", "Failed to get last known location", e);
						}
					}

					// Prefer the GPS fix when it is the newer one or the only one
					Location location = networkLocation;
					if (gpsLocation != null && networkLocation != null
							? gpsLocation.getTime() > networkLocation.getTime() : gpsLocation != null) {
						location = gpsLocation;
					}

					night = false;
					if (location != null) {
						long now = System.currentTimeMillis();
						TwilightCalculator calc = TwilightCalculator.instance;
						// The calculator is a shared singleton created on first use. Each
						// calculate call overwrites sunrise, sunset and isNight, so values are
						// copied out between calls.
						if (calc == null) {
							calc = new TwilightCalculator((byte) 0);
							TwilightCalculator.instance = calc;
						}
						calc.calculate(location.getLatitude(), location.getLongitude(), now - 86400000L);
						calc.calculate(location.getLatitude(), location.getLongitude(), now);
						if (calc.isNight) {
							night = true;
						}
						long sunrise = calc.sunrise;
						long sunset = calc.sunset;
						calc.calculate(location.getLatitude(), location.getLongitude(), now + 86400000L);
						long nextSunrise = calc.sunrise;
						long nextUpdate;
						// A sunrise or sunset of -1 sets the next check 12 hours ahead. Otherwise
						// the next check is one minute after the next event. Example: once today's
						// sunset has passed, it is tomorrow's sunrise plus 60000 ms.
						if (sunrise != -1L && sunset != -1L) {
							long nextEvent;
							if (now > sunset) {
								nextEvent = nextSunrise;
							} else if (now > sunrise) {
								nextEvent = sunset;
							} else {
								nextEvent = sunrise;
							}
							nextUpdate = nextEvent + 60000L;
						} else {
							nextUpdate = now + 43200000L;
						}

						deadline.infinite = night;
						deadline.deadlineNanos = nextUpdate;
					} else {
						Log.i("TwilightManager", "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");
						// With no location, night covers hours 0 to 5 and 22 to 23 local time. The
						// Deadline stays unchanged, so the lookup runs again on the next call.
						int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
						if (hourOfDay < 6 || hourOfDay >= 22) {
							night = true;
						}
					}
				}

				return !night ? 1 : 2;
			}
		}
	}

	@Override
	public final IntentFilter getIntentFilter() {
		switch (this.mode) {
			case 0: {
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
				return filter;
			}
			default: {
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.intent.action.TIME_SET");
				filter.addAction("android.intent.action.TIMEZONE_CHANGED");
				filter.addAction("android.intent.action.TIME_TICK");
				return filter;
			}
		}
	}

	@Override
	public final void onChanged() {
		byte mode = this.mode;
		WatcherOwner owner = this.owner;
		switch (mode) {
			case 0:
				owner.notifyChanged(true, true);
				return;
			default:
				owner.notifyChanged(true, true);
				return;
		}
	}

	public PowerAndTimeWatcher(WatcherOwner owner, MultiRoleHolder holder) {
		super(owner);
		this.mode = 1;
		this.owner = owner;
		this.source = holder;
	}
}
