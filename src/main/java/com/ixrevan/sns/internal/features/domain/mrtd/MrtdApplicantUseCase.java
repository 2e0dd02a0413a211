/*
 * MrtdReader variant that reads the chip through a document reader built from KinegramPassport
 * settings. The lazy reader field is built through LazyFactory from a StaticCallDispatcher bound
 * to this instance with kind 2. readChip runs an ESignState block with the IsoDep tag and the
 * callback inside withContext. logReadError sends read errors to the shared Logger under the
 * "ReadMRTDUseCase" tag.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import android.nfc.tech.IsoDep;

import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadCoroutine;
import com.ixrevan.sns.internal.features.data.model.common.KinegramPassport;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.socket.StaticCallDispatcher;
import com.ixrevan.sns.internal.log.common.Logger;
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReader;
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReaderFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.CoroutineLauncher;
import unnamed.DispatcherBase;
import unnamed.DispatcherRegistry;
import unnamed.EmptySerializer;
import unnamed.IndexedLambda;
import kotlin.Lazy;
import unnamed.LazyFactory;

public final class MrtdApplicantUseCase extends MrtdReader {

    /**
     * Source of the readerHost, readerKey and readerOptions passed to the reader factory.
     */
    public final KinegramPassport config;

    public final Lazy reader;

    public MrtdApplicantUseCase(ApplicantInfoRepository applicantInfoRepository, CommonRepository commonRepository, KinegramPassport kinegramPassport) {
        super(applicantInfoRepository, commonRepository);
        this.config = kinegramPassport;
        // The reader is created from a Lazy, so it is made on first access rather than in the
        // constructor.
        this.reader = LazyFactory.create(new StaticCallDispatcher(this, (byte) 2));
    }

    public static final SNSKinegramNfcDocumentReader createReader(MrtdApplicantUseCase mrtdApplicantUseCase) {
        SNSKinegramNfcDocumentReaderFactory readerFactory = SNSKinegramNfcDocumentReaderFactory.INSTANCE;
        KinegramPassport kinegramPassport = mrtdApplicantUseCase.config;
        // Each call builds a new reader from the current config fields; the fourth argument is an
        // IndexedLambda with kind 21.
        return readerFactory.create(kinegramPassport.readerHost, kinegramPassport.readerKey, kinegramPassport.readerOptions, new IndexedLambda((byte) 21));
    }

    public static final Unit logReadError(String str, Throwable th) {
        // Returns Unit.INSTANCE, matching a Kotlin function type whose result is Unit.
        Logger.INSTANCE.log("ReadMRTDUseCase", str, th);
        return Unit.INSTANCE;
    }

    @Override
    public Object readChip(IsoDep isoDep, Function1 function1, NfcReadCoroutine nfcReadCoroutine) {
        DispatcherBase dispatcher = DispatcherRegistry.DEFAULT;
        // ESignState receives this use case, the tag and the callback, with null as its
        // completion. withContext returns either the block's result or the suspension marker to
        // the NfcReadCoroutine caller.
        return CoroutineLauncher.withContext(EmptySerializer.SHARED, new ESignState(this, isoDep, function1, null), nfcReadCoroutine);
    }
}
