/*
 * Stateless singleton value: every instance equals every other instance, shares one fixed hash
 * code and prints its class name, so a freshly built instance is interchangeable with INSTANCE.
 */
package unnamed;

public final class CheckPollingStatus extends kla {
    public static final CheckPollingStatus INSTANCE = new CheckPollingStatus();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CheckPollingStatus) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return -1575307891;
    }

    @Override
    public final String toString() {
        return "CheckPollingStatus";
    }
}
