/*
 * Subclass of or5 that passes a class and two strings unchanged to super.
 */
package unnamed;

public final class ReflectiveEventKey extends or5 {
    public ReflectiveEventKey(Class cls, String str, String str2) {
        super(cls, str, str2);
    }
}
