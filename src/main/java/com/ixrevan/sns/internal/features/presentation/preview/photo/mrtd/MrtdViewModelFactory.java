/*
 * Builds the MRTD preview view model, choosing a document reader from the document arguments in
 * the fragment's bundle. create reads the DocumentArgs stored under ARGS_MRTD_DOCUMENT. A
 * BasicPassport gets MrtdDocumentUseCase, and a KinegramPassport gets MrtdApplicantUseCase backed
 * by the applicant and common repositories. It then wires in a new logger, an error reporter and
 * the common and dynamic repositories. Repositories come from lazy holders on CameraUseCases and
 * are resolved only when create runs.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.common.BundleUtils;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.BasicPassport;
import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs;
import com.ixrevan.sns.internal.features.data.model.common.KinegramPassport;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdApplicantUseCase;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdDocumentUseCase;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorReporter;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdReader;
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger;

import unnamed.StateHandle;
import unnamed.Unreachable;
import unnamed.ViewModelBase;
import unnamed.ViewModelFactoryBase;

public final class MrtdViewModelFactory extends ViewModelFactoryBase {
    public final CameraUseCases cameraUseCases;
    /**
     * Also handed to the base class, and may be null, in which case no document arguments are
     * read.
     */
    public final Bundle args;

    public MrtdViewModelFactory(MrtdPreviewFragment mrtdPreviewFragment, CameraUseCases cameraUseCases, Bundle bundle) {
        super(mrtdPreviewFragment, bundle);
        this.cameraUseCases = cameraUseCases;
        this.args = bundle;
    }

    @Override
    public final ViewModelBase create(String str, Class cls, StateHandle stateHandle) {
        // A new logger is made for every created view model.
        DomainLogger domainLogger = new DomainLogger();
        Bundle bundle = this.args;
        DocumentArgs documentArgs;
        // A null bundle skips the lookup and leaves documentArgs null, which then reaches the
        // fallback branch below.
        if (bundle != null) {
            documentArgs = (DocumentArgs) BundleUtils.getArgument(bundle, "ARGS_MRTD_DOCUMENT", DocumentArgs.class, null);
        } else {
            documentArgs = null;
        }
        Object companion = MrtdPreviewViewModel.Companion;
        // The reader implementation depends on the kind of document passed in the arguments
        MrtdReader mrtdReader;
        if (documentArgs instanceof BasicPassport) {
            mrtdReader = new MrtdDocumentUseCase(this.cameraUseCases, (BasicPassport) documentArgs);
        } else {
            // Any arguments that are neither passport type, including null, end here:
            // Unreachable.fail() is called, and null is returned if that call comes back.
            if (!(documentArgs instanceof KinegramPassport)) {
                Unreachable.fail();
                return null;
            }
            // The applicant repository is resolved only on this branch, and the basic passport
            // path never touches it.
            ApplicantInfoRepository applicantRepository = (ApplicantInfoRepository) this.cameraUseCases.applicantRepository.getValue();
            CommonRepository commonRepository = (CommonRepository) this.cameraUseCases.commonRepository.getValue();
            mrtdReader = new MrtdApplicantUseCase(applicantRepository, commonRepository, (KinegramPassport) documentArgs);
        }
        // The error reporter gets the whole CameraUseCases, not individual repositories.
        MrtdErrorReporter errorReporter = new MrtdErrorReporter(this.cameraUseCases);
        CommonRepository commonRepository = (CommonRepository) this.cameraUseCases.commonRepository.getValue();
        DynamicRepository dynamicRepository = (DynamicRepository) this.cameraUseCases.dynamicRepository.getValue();
        // documentArgs is passed on as well, so the view model receives the same object the reader
        // was built from.
        return new MrtdPreviewViewModel(stateHandle, domainLogger, documentArgs, mrtdReader, errorReporter, commonRepository, dynamicRepository);
    }
}
