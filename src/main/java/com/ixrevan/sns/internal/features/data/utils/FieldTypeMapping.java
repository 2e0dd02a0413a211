/*
 * Builds, once when the class loads, a table from each FieldType constant's ordinal to a fixed
 * case number from 1 to 13. A switch can then branch on these stable numbers even if the enum's
 * constant order changes. A slot that gets no number keeps 0, which matches no case.
 */
package com.ixrevan.sns.internal.features.data.utils;

import com.ixrevan.sns.internal.features.data.model.common.FieldType;

public abstract class FieldTypeMapping {
    public static final int[] $SwitchMap$com$sumsub$sns$internal$features$data$model$common$FieldType;

    static {
        // The table is sized by the enum's length at run time, so any constant not listed below
        // keeps 0.
        int[] map = new int[FieldType.values().length];
        try {
            // Each entry has its own try, so a constant missing at run time skips only that entry;
            // e.g. with textArea absent, text still maps to 1 and phone to 3.
            map[FieldType.text.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[FieldType.textArea.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[FieldType.phone.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[FieldType.date.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[FieldType.dateTime.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[FieldType.bool.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[FieldType.select.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[FieldType.selectDropdown.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[FieldType.multiSelect.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[FieldType.countrySelect.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[FieldType.countryMultiSelect.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[FieldType.fileAttachment.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            map[FieldType.multiFileAttachments.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every entry has been tried.
        $SwitchMap$com$sumsub$sns$internal$features$data$model$common$FieldType = map;
    }
}
