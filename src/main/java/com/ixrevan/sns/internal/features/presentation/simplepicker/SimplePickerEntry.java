package com.ixrevan.sns.internal.features.presentation.simplepicker;

/**
 * Marker type with no members; nothing in these files implements or checks it.
 */
public interface SimplePickerEntry {
}
