/*
 * Maps a playback position to a media period whose start and end come from a long that packs two
 * ints. Live sources pack the timeline value directly. Others also record the result in
 * lastPosition, going through the cache when one is set.
 */
package unnamed;

public final class TimeMapper extends BaseRenderer {

	public SampleHolder lastSample;
	public CachedResolver cache;
	public MutableValue clock;

	public long lastPosition;

	@Override
	public final void reset() {
		// Both packed halves set to Integer.MIN_VALUE
		this.lastPosition = -9223372034707292160L;
	}

	@Override
	public final MediaPeriod mapTime(MediaSource mediaSource, Timeline timeline, long playbackPosition) {
		TimeValue timeValue = timeline.toTime(playbackPosition);
		long packed;

		// The two int halves are packed into one long: high in the upper 32 bits, low in the lower 32 bits
		if (mediaSource.isLive()) {
			// Masking low keeps a negative low from sign-extending over the high half. For
			// example, high 3 and low 7 give 0x0000000300000007, which the shifts below split back
			// into start 3 and end 7.
			packed = (long) timeValue.high << 32 | timeValue.low & 4294967295L;
		}
		else if (this.cache == null) {
			packed = (long) timeValue.high << 32 | timeValue.low & 4294967295L;
			this.lastPosition = packed;
		}
		else {
			long key = (long) timeValue.high << 32 | timeValue.low & 4294967295L;

			ResolvedValue resolved = this.cache.resolve(
		      new PositionSupplier(this, key, (byte) 0),
		      new PositionSupplier(this, key, (byte) 1)
			);

			SampleHolder lastSample = this.lastSample;
			lastSample.getClass();

			packed = ((LongValue) resolved.getValue()).value;
			this.lastPosition = ((LongValue) resolved.getValue()).value;
		}

		int start = (int) (packed >> 32);
		int end = (int) (packed & 4294967295L);

		return MediaSource.createPeriod(mediaSource, start, end, new SampleSupplier(this, timeValue, packed));
	}
}
