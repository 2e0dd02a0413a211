package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.Document;

import java.io.File;

/**
 * A request that points at a local file and its file type for one document.
 */
public final class DocumentFile extends DocumentRequest {

    public final File file;
    public final String fileType;
    /** The phrase a video selfie's user was asked to say; null for other files. */
    public final String phrase;

    public DocumentFile(Document document, File file, String fileType) {
        this(document, file, fileType, null);
    }

    public DocumentFile(Document document, File file, String fileType, String phrase) {
        super(document);
        this.file = file;
        this.fileType = fileType;
        this.phrase = phrase;
    }
}
