package app.device;

enum SelinuxMode {
    NOT_CHECKED,
    UNKNOWN,
    NONE,
    PERMISSIVE,
    ENFORCING
}
