/*
 * Describes a document for chip reading as a sealed, Serializable hierarchy. The base holds the
 * shared fields and the limit checks, and each passport kind adds its own key data. Each kind
 * rebuilds itself in copyForFallback and fallback, so those extras carry over.
 */
package com.ixrevan.sns.internal.features.data.model.common

import java.io.Serializable

/**
 * The document whose chip is to be read, as the server's review of its photos describes it: its
 * step's [dynamicDocument], type and country, how many tries the reading gets ([limit], none when
 * Int.MAX_VALUE), the document to fall back to, and the tries made so far.
 */
sealed class DocumentArgs(
    val dynamicDocument: Document,
    val idDocType: String,
    val country: String,
    val imageId: String,
    val optional: Boolean,
    val limit: Int,
    val fallback: DocumentArgs?,
    val attempt: Int,
) : Serializable {

    /**
     * The set type from dynamicDocument, not the document type held in idDocType.
     */
    val docType: String get() = dynamicDocument.type.value

    /**
     * Int.MAX_VALUE marks no limit, so a limit of 3 gives true.
     */
    fun hasSkipLimit(): Boolean = limit != Int.MAX_VALUE

    /**
     * Skip and fallback share one limit, so both thresholds are always equal.
     */
    fun attemptsToSkip(): Int = limit

    fun attemptsToFallback(): Int = limit

    fun attempt(): Int = attempt

    fun fallbackDocument(): DocumentArgs? = fallback

    /** This document without its fallback, [fallback] given. */
    abstract fun copyForFallback(fallback: DocumentArgs?): DocumentArgs

    /** The fallback document to read instead of [from], after [attempt] tries. */
    abstract fun fallback(from: DocumentArgs, attempt: Int): DocumentArgs
}

/** A passport read with the access key from its printed zone ([mrzKey]) in the session [mrtdSeed]. */
class BasicPassport(
    dynamicDocument: Document,
    idDocType: String,
    country: String,
    imageId: String,
    optional: Boolean,
    limit: Int,
    fallback: DocumentArgs?,
    attempt: Int,
    val mrtdSeed: String,
    val mrzKey: String?,
) : DocumentArgs(dynamicDocument, idDocType, country, imageId, optional, limit, fallback, attempt) {

    /**
     * Only the fallback changes; attempt and the key data stay as they are.
     */
    override fun copyForFallback(fallback: DocumentArgs?) =
        BasicPassport(dynamicDocument, idDocType, country, imageId, optional, limit, fallback, attempt, mrtdSeed, mrzKey)

    /**
     * Keeps this passport's own fields, takes the given attempt count and makes [from] what
     * fallbackDocument() then returns.
     */
    override fun fallback(from: DocumentArgs, attempt: Int) =
        BasicPassport(dynamicDocument, idDocType, country, imageId, optional, limit, from, attempt, mrtdSeed, mrzKey)
}

/** A passport read through the reading service's session [sessionId]. */
class KinegramPassport(
    dynamicDocument: Document,
    idDocType: String,
    country: String,
    imageId: String,
    optional: Boolean,
    limit: Int,
    fallback: DocumentArgs?,
    attempt: Int,
    val sessionId: String,
) : DocumentArgs(dynamicDocument, idDocType, country, imageId, optional, limit, fallback, attempt) {

    override fun copyForFallback(fallback: DocumentArgs?) =
        KinegramPassport(dynamicDocument, idDocType, country, imageId, optional, limit, fallback, attempt, sessionId)

    /**
     * As in BasicPassport: sessionId carries over and [from] becomes the fallback.
     */
    override fun fallback(from: DocumentArgs, attempt: Int) =
        KinegramPassport(dynamicDocument, idDocType, country, imageId, optional, limit, from, attempt, sessionId)
}
