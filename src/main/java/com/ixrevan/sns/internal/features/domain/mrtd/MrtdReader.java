/*
 * Base class for chip readers that talk to a card over an IsoDep connection. It holds the
 * applicant and common repositories for subclasses to share. It leaves the read itself to
 * readChip.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import android.nfc.tech.IsoDep;

import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadCoroutine;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;

import kotlin.jvm.functions.Function1;

public abstract class MrtdReader {
    public final ApplicantInfoRepository applicantRepository;
    public final CommonRepository commonRepository;

    public MrtdReader(ApplicantInfoRepository applicantRepository, CommonRepository commonRepository) {
        this.applicantRepository = applicantRepository;
        this.commonRepository = commonRepository;
    }

    /**
     * Implementations read through isoDep and report to onProgress. The Object return type lets a
     * call either hand back its final result or suspend through the given continuation.
     */
    public abstract Object readChip(IsoDep isoDep, Function1 onProgress, NfcReadCoroutine continuation);
}
