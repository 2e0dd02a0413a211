/*
 * MrtdReader variant built from the repositories in CameraUseCases and a BasicPassport config.
 * parseNfcConfig turns an optional server config string into an NfcReaderConfig. It falls back to
 * a default config when the string is null, parses to nothing, or fails to parse. readChip runs an
 * InstructionConfig block with the tag and callback inside withContext.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import android.nfc.tech.IsoDep;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadCoroutine;
import com.ixrevan.sns.internal.features.data.model.common.BasicPassport;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.log.common.Logger;
import com.ixrevan.sns.internal.nfc.NfcConfigDefaults;
import com.ixrevan.sns.internal.nfc.NfcConfigParser;
import com.ixrevan.sns.internal.nfc.NfcReaderConfig;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import unnamed.CoroutineLauncher;
import unnamed.DispatcherBase;
import unnamed.DispatcherRegistry;
import kotlin.collections.EmptyList;
import unnamed.EmptySerializer;
import unnamed.Failure;
import unnamed.ResultBox;
import unnamed.ResultFactory;

public final class MrtdDocumentUseCase extends MrtdReader {
    public final BasicPassport config;

    public MrtdDocumentUseCase(CameraUseCases cameraUseCases, BasicPassport basicPassport) {
        // Both lazy repositories are read here, so building this use case forces them to be
        // created.
        super((ApplicantInfoRepository) cameraUseCases.applicantRepository.getValue(), (CommonRepository) cameraUseCases.commonRepository.getValue());
        this.config = basicPassport;
    }

    public static final NfcReaderConfig parseNfcConfig(MrtdDocumentUseCase mrtdDocumentUseCase, String str) {
        Object config;
        try {
            ResultFactory resultFactory = ResultBox.Companion;
            List parsed;
            // A null string skips parsing and is handled like an empty parse result.
            if (str != null) {
                Map defaults = NfcConfigDefaults.entries;
                parsed = NfcConfigParser.parse(str);
            } else {
                parsed = EmptyList.INSTANCE;
            }
            // A non-empty list builds NfcReaderConfig(parsed, 1). An empty list builds
            // NfcReaderConfig(null, 3), the same value used after a failure.
            config = !parsed.isEmpty() ? new NfcReaderConfig(parsed, 1) : new NfcReaderConfig(null, 3);
        } catch (Throwable th) {
            ResultFactory resultFactory2 = ResultBox.Companion;
            config = new Failure(th);
        }
        Throwable error = ResultBox.exceptionOrNull(config);
        // A parse failure is logged and replaced with the default config, so this method returns a
        // config instead of throwing for bad input.
        if (error != null) {
            Logger.INSTANCE.log("ReadMRTDUseCase", "Failed to parse server config", error);
            config = new NfcReaderConfig(null, 3);
        }
        return (NfcReaderConfig) config;
    }

    @Override
    public Object readChip(IsoDep isoDep, Function1 function1, NfcReadCoroutine nfcReadCoroutine) {
        DispatcherBase dispatcher = DispatcherRegistry.DEFAULT;
        // InstructionConfig receives this use case, the tag and the callback, with null as its
        // completion. The outcome of withContext is returned to the NfcReadCoroutine caller.
        return CoroutineLauncher.withContext(EmptySerializer.SHARED, new InstructionConfig(this, isoDep, function1, null), nfcReadCoroutine);
    }
}
