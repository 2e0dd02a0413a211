/*
 * Tracks the timing and outcome of profiling runs on the elapsed-realtime clock: startProfile
 * counts a run and stamps its start, and finish freezes that start and records the end, message
 * and status.
 */
package app.device;

import com.tortazo.threatmetrix.TMXStatusCode;

class ScanSession {
	// Fixed state values; nothing in this class changes them
	public static int startOffset = 8296;
	public static int stepCounter = 3989;
	
	private static final ScanSession instance = new ScanSession();

	private TMXStatusCode statusCode;
	
	private long startTime;
	private long lastStartTime;
	private long endTime;
	
	private int profilesSinceInitCount = 0;
	
	private String lastMessage;

	public ScanSession() {
		startTime = 0;
		lastStartTime = 0;
		endTime = 0;
		lastMessage = null;
		statusCode = TMXStatusCode.TMX_OK;
	}
	
	public static ScanSession getInstance() {
		return instance;
	}

	/**
	 * Returns 0 until finish has run once; after that it measures the last finished run, e.g.
	 * start 1000 and finish 1450 give 450.
	 */
	public long getElapsedMillis() {
		if(this.endTime == 0) {
			return 0;
		} else {
			return endTime - lastStartTime;
		}
	}
	
	public void startProfile() { 
		profilesSinceInitCount += 1;
		startTime = AndroidBuildInfo.SystemClock.getElapsedRealtime();
	}
	public String getLastMessage() { return lastMessage; }
	public long getStartTime() { return startTime; }
	public void finish(String message, TMXStatusCode statusCode) {
		// Copying startTime here keeps getElapsedMillis fixed when a later startProfile overwrites
		// startTime before its own finish.
		lastStartTime = startTime;
		endTime = AndroidBuildInfo.SystemClock.getElapsedRealtime();
		lastMessage = message;
		this.statusCode = statusCode;
	}	
	public TMXStatusCode getStatusCode() { return statusCode; }
	public int getProfilesSinceInitCount() { return profilesSinceInitCount; }
	public long getElapsedSinceStart() { return AndroidBuildInfo.SystemClock.getElapsedRealtime() - startTime; }

	public void setProfilesSinceInitCount(int number) {
		profilesSinceInitCount = number;
	} 
}
