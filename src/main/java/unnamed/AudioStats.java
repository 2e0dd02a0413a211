/*
 * Immutable value holding an audio state code, an amplitude, a count of recorded bytes and an
 * optional error cause. It also provides field-by-field equality, hashing and a readable string
 * form. equals and hashCode use the same four fields, so equal instances always hash alike and can
 * serve as map keys or set members.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public final class AudioStats {
	static {
		Collections.unmodifiableSet(
				new HashSet<>(Arrays.asList(new Integer[]{Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4)})));
	}

	public final int audioState;
	public final double audioAmplitudeInternal;
	public final long audioBytesRecorded;
	public final Throwable errorCause;

	public AudioStats(
			int audioState,
			double audioAmplitudeInternal,
			long audioBytesRecorded,
			Throwable errorCause) {
		this.audioState = audioState;
		this.audioAmplitudeInternal = audioAmplitudeInternal;
		this.audioBytesRecorded = audioBytesRecorded;
		this.errorCause = errorCause;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		} else if (o instanceof AudioStats) {
			AudioStats that = (AudioStats) o;
			// Amplitudes are compared by their bit patterns, so NaN equals NaN and 0.0 differs
			// from -0.0, unlike with ==. A null errorCause matches only another null.
			return (this.audioState == that.audioState)
					&& (Double.doubleToLongBits(this.audioAmplitudeInternal) == Double.doubleToLongBits(that.audioAmplitudeInternal))
					&& (this.audioBytesRecorded == that.audioBytesRecorded)
					&& ((this.errorCause == null) ? (that.errorCause == null) : this.errorCause.equals(that.errorCause));
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		int h1 = 1;
		// Each field is folded in by multiplying the running hash by 1000003 and XOR-ing in the
		// field's hash, so the field order changes the result.
		h1 *= 1000003;
		h1 ^= this.audioState;
		h1 *= 1000003;
		// The double is reduced by XOR-ing its upper and lower 32 bits. The compound ^= then
		// narrows the long to the low 32 bits of the int.
		h1 ^= (Double.doubleToLongBits(this.audioAmplitudeInternal) >>> 32) ^ Double.doubleToLongBits(this.audioAmplitudeInternal);
		h1 *= 1000003;
		h1 ^= (this.audioBytesRecorded >>> 32) ^ this.audioBytesRecorded;
		h1 *= 1000003;
		h1 ^= (this.errorCause == null) ? 0 : this.errorCause.hashCode();
		return h1;
	}

	@Override
	public String toString() {
		return "AudioStats{"
				+ "audioState=" + audioState + ", "
				+ "audioAmplitudeInternal=" + audioAmplitudeInternal + ", "
				+ "audioBytesRecorded=" + audioBytesRecorded + ", "
				+ "errorCause=" + errorCause
				+ "}";
	}
}
