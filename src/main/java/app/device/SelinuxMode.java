/*
 * Lists SELinux states, including one for not yet checked. identifier lower-cases the name; for
 * example, PERMISSIVE gives "permissive".
 */
package app.device;

enum SelinuxMode {
    NOT_CHECKED,
    UNKNOWN,
    NONE,
    PERMISSIVE,
    ENFORCING;

    String identifier() {
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
