/*
 * Models a major.minor.patch version with an optional pre-release label, parsed from text by a
 * regular expression. Ordering packs the three numbers into one BigInteger, and equality and
 * hashing use the same three numbers, so the label never affects comparison or equality. Shared
 * constants exist for 1.3.0 and 1.4.0.
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Version implements Comparable {
    public static final Version VERSION_1_3;
    public static final Version VERSION_1_4;
    public static final Pattern VERSION_PATTERN;
    public final int major;
    public final int minor;
    public final int patch;
    public final String preRelease;


    static {
        new Version("", 1, 0, 0);
        new Version("", 1, 1, 0);
        new Version("", 1, 2, 0);
        VERSION_1_3 = new Version("", 1,3, 0);
        VERSION_1_4 = new Version("", 1,4, 0);
        new Version("", 1, 5, 0);
        // All three numeric parts are required and the label after "-" is optional, so
        // "1.4.2-beta" matches and "1.4" does not.
        var pattern = "(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:\\-(.+))?";
        var compile = Pattern.compile(pattern);
        VERSION_PATTERN = (compile);
    }

    public Version(String preRelease, int major, int minor, int patch) {
        var rMajor = major;
        this.major = rMajor;
        var rMinor = minor;
        this.minor = rMinor;
        var rPatch = patch;
        this.patch = rPatch;
        if (preRelease == null) {
            var n = "Null description";
            // A null label is rejected through Checks.fail; parse passes "" when the text carries
            // no label.
            Checks.fail(n);
            throw null;
        }
        var nn = preRelease;
        this.preRelease = nn;
    }
    public static BigInteger toBigInteger(Version version) {
        var rMajor = version.major;
        // Non-negative parts each keep their own 32-bit field, with major highest, so 1.3.9 packs
        // below 1.4.0.
        var shifted = BigInteger.valueOf(rMajor).shiftLeft(32);
        int n = version.minor;
        shifted = shifted.or(BigInteger.valueOf(n));
        n = version.patch;
        return shifted.shiftLeft(32).or(BigInteger.valueOf(n));
    }
    public static Version parse(String version) {
        boolean isEmpty = TextUtils.isEmpty(version);
        // Null or empty text and any text the pattern rejects return null rather than throwing,
        // but digit runs too long for an int still make Integer.parseInt throw
        // NumberFormatException.
        if (isEmpty) {
            return null;
        }
        var versionMatcher = VERSION_PATTERN.matcher(version);
        var matches = versionMatcher.matches();
        if (!matches) {
            return null;
        }
        var group = versionMatcher.group(1);
        int major = Integer.parseInt(group);
        group = versionMatcher.group(2);
        int minor = Integer.parseInt(group);
        group = versionMatcher.group(3);
        int patch = Integer.parseInt(group);
        group = versionMatcher.group(4);
        String s2 = "";
        if (group != null) {
            s2 = versionMatcher.group(4);
        }
        return new Version(s2,major, minor, patch);
    }
    @Override
    public final int compareTo(Object other) {
        Version otherVersion;

        // A non-Version argument fails this cast with ClassCastException.
        otherVersion = (Version) other;
        var thisValue = Version.toBigInteger(this);
        var otherValue = Version.toBigInteger(otherVersion);
        return thisValue.compareTo(otherValue);
    }
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Version)) {
            return false;
        }
        Version otherVersion = (Version) other;
        return Integer.valueOf(major).equals(otherVersion.major)
                && Integer.valueOf(minor).equals(otherVersion.minor)
                && Integer.valueOf(patch).equals(otherVersion.patch);
    }
    @Override
    public final int hashCode() {
        return Objects.hash(major, minor, patch);
    }
    @Override
    public final String toString() {
        var rMajor = this.major;
        var sb = new StringBuilder(rMajor + "." + minor + "." + patch);
        var rString = preRelease;
        boolean isEmpty = TextUtils.isEmpty(rString);
        // The label is appended only when non-empty, so a parsed "1.4.2" prints back unchanged.
        if (isEmpty == false) {
            sb.append("-" + rString);
        }
        return sb.toString();
    }
}
