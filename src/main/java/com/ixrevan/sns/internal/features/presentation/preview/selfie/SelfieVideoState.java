/*
 * An immutable snapshot of the video selfie preview. The view model replaces it with a new
 * instance on each change instead of mutating it. equals and hashCode cover all six fields, so two
 * states holding the same values compare equal.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

import java.io.File;
import java.util.Objects;

/**
 * What the video selfie preview shows: the recorded video, the phrase said in it, the buttons'
 * texts, the last upload error and whether an upload runs.
 */
public final class SelfieVideoState {
    /**
     * Null until the view model has loaded the recorded video; while it is null, submit is
     * disabled and does nothing.
     */
    public final File file;
    public final String phrase;
    public final String submitText;
    public final String retakeText;
    public final String error;
    public final boolean isUploading;

    public SelfieVideoState(File file, String phrase, String submitText, String retakeText, String error, boolean isUploading) {
        this.file = file;
        this.phrase = phrase;
        this.submitText = submitText;
        this.retakeText = retakeText;
        this.error = error;
        this.isUploading = isUploading;
    }

    /** A copy with the arguments whose bit is clear in [mask] in place of this state's fields. */
    public static SelfieVideoState copy$default(SelfieVideoState state, File file, String phrase, String submitText, String retakeText, String error, boolean isUploading, int mask) {
        // Bit 1 keeps file, 2 phrase, 4 submitText, 8 retakeText, 16 error and 32 isUploading from
        // state. For example, mask 31 keeps everything except isUploading, which is taken from the
        // argument.
        return new SelfieVideoState((mask & 1) != 0 ? state.file : file, (mask & 2) != 0 ? state.phrase : phrase,
            (mask & 4) != 0 ? state.submitText : submitText, (mask & 8) != 0 ? state.retakeText : retakeText,
            (mask & 16) != 0 ? state.error : error, (mask & 32) != 0 ? state.isUploading : isUploading);
    }

    @Override
    public boolean equals(Object o) {
        // The class is final, so no subclass can break symmetry and instanceof is enough;
        // instanceof also yields false for null.
        if (!(o instanceof SelfieVideoState)) return false;
        SelfieVideoState s = (SelfieVideoState) o;
        return isUploading == s.isUploading && Objects.equals(file, s.file) && Objects.equals(phrase, s.phrase)
            && Objects.equals(submitText, s.submitText) && Objects.equals(retakeText, s.retakeText) && Objects.equals(error, s.error);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, with isUploading boxed, so equal states
        // always hash alike.
        return Objects.hash(file, phrase, submitText, retakeText, error, isUploading);
    }
}
