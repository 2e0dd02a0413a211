/*
 * Accumulates named durations in one static table and renders them as a text report. recordTime
 * adds each duration to the running total for its marker, and getSummary measures the time elapsed
 * since a given start, sorts the totals largest first and formats at most ten of them. clear
 * empties the table. The table is static, so every caller shares it, even through the singleton
 * instance.
 */
package app.device;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TimeProfiler {
public static int flowStateA = 6948, flowStateB = 1378;

	private final static TimeProfiler instance = new TimeProfiler();

	private static final int millisPerSecond = 1000;

	private TimeProfiler() {
	}

	public static TimeProfiler getInstance() {
		return instance;
	}

	private static final Hashtable<String, Long> timings = new Hashtable<String, Long>();

	public static String getSummary(long startTime) {
		// The elapsed time and each total are divided by 1000 before formatting, so values are
		// read as milliseconds and printed as seconds; for example, 2500 becomes 2.5.
		final long totalDuration = AndroidBuildInfo.SystemClock.getElapsedRealtime() - startTime;
		// Sort the hash table by value.
		Set<Map.Entry<String, Long>> set = timings.entrySet();
		// Copy the entries into a list
		List<Map.Entry<String, Long>> list = new ArrayList<Map.Entry<String, Long>>(set);
		// Sort the list, largest value first
		Collections.sort(list, new Comparator<Map.Entry<String, Long>>() {
			@Override
			public int compare(Map.Entry<String, Long> o1,
					Map.Entry<String, Long> o2) {
				return (o2.getValue()).compareTo(o1.getValue());
			}
		});

		StringBuilder summary = new StringBuilder(String.format(StringPool.decode(""),
				new DecimalFormat(StringPool.decode("")).format((double) (totalDuration)
						/ millisPerSecond)));

		final int LIMIT = 10;
		int count = 0;
		for (Map.Entry<String, Long> entry : list) {
			final Long duration = (Long) entry.getValue();
			summary.append(String.format(StringPool.decode(""),
					entry.getKey(),
					new DecimalFormat(StringPool.decode("")).format((double) (duration)
							/ millisPerSecond)));
			count++;
			// Only the ten largest totals are appended; with fewer entries the loop ends on its
			// own.
			if (count >= LIMIT) {
				break;
			}
		}

		return summary.toString();
	}

	public static void clear() {
		TimeProfiler.timings.clear();
	}

	/**
	 * Synchronized because the get-then-put pair is not atomic on the Hashtable alone, and
	 * concurrent calls could otherwise lose an addition. For example, recording 40 and then 60 for
	 * one marker stores 100.
	 */
	public synchronized void recordTime(String markerName, Long duration) {
		final Long current = TimeProfiler.timings.get(markerName);
		if (current == null) {
			TimeProfiler.timings.put(markerName, duration);
		} else {
			TimeProfiler.timings.put(markerName, current + duration);
		}
	}

	public Boolean isTimeProfileEmpty() {
		return TimeProfiler.timings.isEmpty();
	}
}
