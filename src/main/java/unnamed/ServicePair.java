/*
 * Holds one FirstType and one SecondType in final fields that are set once at construction; either
 * may be null.
 */
package unnamed;

public final class ServicePair {
    public final FirstType first;
    public final SecondType second;

    public ServicePair(FirstType firstType, SecondType secondType) {
        this.first = firstType;
        this.second = secondType;
    }
}
