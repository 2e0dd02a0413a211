package com.ixrevan.sns.internal.features.presentation.simplepicker;

/**
 * The picker's single-select handler: it is given the picked item.
 */
public interface SimplePickerEntry {
    void onItemSelected(SimplePickerItem item);
}
