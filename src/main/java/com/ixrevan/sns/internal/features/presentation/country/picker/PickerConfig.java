/*
 * Holds the picker's per-mode setting of whether rows show checkboxes: the multi-select presenter
 * passes true and the single-select presenter passes false. equals and hashCode compare only that
 * flag, and toString yields, for example, "Config(showCheckboxes=true)".
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;




public final class PickerConfig {
    public final boolean showCheckboxes;

    public PickerConfig(boolean showCheckboxes) {
        this.showCheckboxes = showCheckboxes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PickerConfig)) {
            return false;
        }
        return this.showCheckboxes == ((PickerConfig) obj).showCheckboxes;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.showCheckboxes);
    }

    public final String toString() {
        return "Config(showCheckboxes=" + this.showCheckboxes + ")";
    }
}
