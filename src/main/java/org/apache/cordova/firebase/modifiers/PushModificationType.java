/*
 * Result a modifier returns; the MODIFIED name is the tag value written into the Intent.
 */
package org.apache.cordova.firebase.modifiers;

public enum PushModificationType {
    NOT_MODIFIED,
    MODIFIED
}
