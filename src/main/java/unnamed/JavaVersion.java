/*
 * Reads the running JVM's major version once, at class load, from the java.version property and
 * exposes it along with a 9-or-above check. Legacy 1.x strings map to their second part, and a
 * string that cannot be parsed falls back to 6.
 */
package unnamed;

public abstract class JavaVersion {
    /**
     * {@code true} if the {@linkplain #majorVersion major Java version} is 9 or above.
     */
    public static boolean isJava9OrAbove() {
        return majorVersion >= 9;
    }

    static {

        int majorVersion9 = -1;

        {
            String versionString = System.getProperty("java.version");
            int main;
            try {
                // A limit of 3 leaves the tail unsplit; "1.8.0_292" gives 1 and then 8, while
                // "17.0.2" gives 17.
                String[] parts = versionString.split("[._]", 3);
                main = Integer.parseInt(parts[0]);
                if (main == 1 && parts.length > 1) {
                    main = Integer.parseInt(parts[1]);
                }
            } catch (NumberFormatException e) {
                main = -1;
            }
            if (main == -1) {
                // The second try takes the leading run of digits, so "21-ea", which fails the
                // split path, yields 21; with no leading digits parseInt throws and main stays -1.
                try {
                    StringBuilder mainValue = new StringBuilder();
                    for (int i = 0; i < versionString.length(); i++) {
                        char c = versionString.charAt(i);
                        if (Character.isDigit(c)) {
                            mainValue.append(c);
                        } else {
                            break;
                        }
                    }
                    main = Integer.parseInt(mainValue.toString());
                } catch (NumberFormatException e) {
                    main = -1;
                }
            }
            if (main != -1) {
                majorVersion9 = main;
            } else {
                // fall back to 6 when the version cannot be parsed
                majorVersion9 = 6;
            }
        }
        majorVersion = majorVersion9;
    }


    public static final int majorVersion;
}
