package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import android.os.Bundle;

import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.ekyc.SourceFilter;
import com.ixrevan.sns.internal.features.domain.ekyc.SourceResolver;
import com.ixrevan.sns.internal.features.domain.ekyc.SourceValueFetcher;

import kotlin.text.StringsKt;

import unnamed.a3;
import unnamed.ea9;
import unnamed.jb7;

/**
 * Builds the eKYC preview view model from the fragment arguments and the shared repositories held
 * in the dependencies.
 */
public final class EkycViewModelFactory extends a3 {

    public final Bundle arguments;

    public final CameraUseCases dependencies;

    public final Document document;
    /**
     * Passed straight to the view model, so it knows whether this is a fresh start or a restored
     * instance.
     */
    public final boolean isRestored;

    public EkycViewModelFactory(Document document, EkycPreviewFragment owner, CameraUseCases dependencies, Bundle bundle, boolean z) {
        super(owner, bundle);
        this.document = document;
        this.dependencies = dependencies;
        this.arguments = bundle;
        this.isRestored = z;
    }

    @Override
    public final ea9 create(String key, Class modelClass, jb7 handle) {
        // Predefined params are only used when both the country and the source id are given.
        PredefinedParams predefinedParams = null;
        // The arguments bundle may be null, and then both values stay null and no predefined
        // params are built.
        Bundle bundle = this.arguments;
        String country = bundle != null ? bundle.getString("args_country") : null;
        Bundle bundle2 = this.arguments;
        String sourceId = bundle2 != null ? bundle2.getString("args_source_id") : null;
        // A blank string counts as missing, so a country of "  " with a source id of "x" still
        // yields null params.
        if (country != null && (!StringsKt.H(country)) && sourceId != null && (!StringsKt.H(sourceId))) {
            predefinedParams = new PredefinedParams(country, sourceId);
        }
        // Each repository comes from a lazy holder, so the use cases built here get the same
        // instance the view model receives.
        return new EkycPreviewViewModel(this.document, this.isRestored, predefinedParams, (ApplicantInfoRepository) this.dependencies.applicantInfoRepository.getValue(), new SourceResolver(), handle, (CommonRepository) this.dependencies.commonRepository.getValue(), (DynamicRepository) this.dependencies.dynamicRepository.getValue(), new CommonDataUseCase((CommonRepository) this.dependencies.commonRepository.getValue(), (DynamicRepository) this.dependencies.dynamicRepository.getValue()), new SourceValueFetcher((DynamicRepository) this.dependencies.dynamicRepository.getValue()), new SourceFilter());
    }
}
