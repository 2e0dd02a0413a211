/*
 * Saved-state ViewModel factory for the geo screen. create takes the document from the
 * SavedStateHandle and wires the address use cases around one ApplicantFlowApi and one shared
 * AddressCache. It then builds a GeoViewModel with location, settings and permission helpers that
 * all log through a single TaggedLog. The static helpers each build one of those helpers from that
 * log, and createEnabledChecker also needs the factory for its Android context.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.ixrevan.sns.internal.core.common.AppListener;
import com.ixrevan.sns.internal.core.data.network.NetworkFactory;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.core.presentation.android.ExemptPermission;
import com.ixrevan.sns.internal.core.presentation.android.IgnoredPermission;
import com.ixrevan.sns.internal.core.presentation.android.PermissionFlow;
import com.ixrevan.sns.internal.core.presentation.android.location.LocationAcquisitionController;
import com.ixrevan.sns.internal.core.presentation.android.location.LocationServiceController;
import com.ixrevan.sns.internal.core.presentation.android.location.LocationUtils;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantFlowApi;
import com.ixrevan.sns.internal.features.domain.geo.AddressCache;
import com.ixrevan.sns.internal.features.domain.geo.AddressFormUseCase;
import com.ixrevan.sns.internal.features.domain.geo.EncodeLocationUseCase;
import com.ixrevan.sns.internal.features.domain.geo.SendAddressUseCase;
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger;
import com.ixrevan.sns.internal.features.domain.utils.TaggedLog;

import java.util.LinkedHashSet;
import java.util.Set;

public final class GeoViewModelFactory extends AbstractSavedStateViewModelFactory {
    /**
     * Supplies the settings context, the applicant API and the common and dynamic repositories
     * that create uses.
     */
    public final CameraUseCases useCases;
    public final AppListener commonServices;

    public GeoViewModelFactory(GeoFragment geoFragment, CameraUseCases cameraUseCases, AppListener activityHost, Bundle bundle) {
        super(geoFragment, bundle);
        this.useCases = cameraUseCases;
        this.commonServices = activityHost;
    }

    public static final LocationServiceController createEnabledChecker(GeoViewModelFactory factory, TaggedLog log) {
        // The context comes from the use cases' settings, so getSettings must be usable whenever a
        // view model is created.
        return new LocationServiceController(LocationUtils.createEnabledChecker(factory.useCases.getSettings().getContext()), log);
    }

    @Override
    protected final <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle extras) {
        // The document must already be stored under "ARGS_DOCUMENT". If it is absent, create
        // throws IllegalStateException before anything else is built.
        Object argDocument = extras.get("ARGS_DOCUMENT");
        if (argDocument == null) {
            throw new IllegalStateException("Required value was null.");
        }
        // A stored value that is not a Document fails this cast with ClassCastException.
        Document document = (Document) argDocument;
        DomainLogger logger = new DomainLogger(0);
        // Each view model gets its own DomainLogger and TaggedLog with a fixed tag, and all
        // helpers built below share them.
        TaggedLog taggedLogger = new TaggedLog("SumSubGeo", logger);

        CameraUseCases cameraUseCases = this.useCases;
        ApplicantFlowApi api = cameraUseCases.getApplicantApi$trading();
        // The encoder uses the shared JSON configuration from NetworkFactory.
        EncodeLocationUseCase encodeLocationUseCase = new EncodeLocationUseCase(NetworkFactory.json);
        // One cache instance goes both to the form use case and to the view model, so both work on
        // the same object.
        AddressCache addressCache = new AddressCache(api, encodeLocationUseCase);
        AddressFormUseCase addressFormUseCase = new AddressFormUseCase(addressCache);
        // Sending goes to the API directly, not through the cache.
        SendAddressUseCase sendAddressUseCase = new SendAddressUseCase(api);

        // The argument order must match the GeoViewModel constructor exactly.
        GeoViewModel viewModel = new GeoViewModel(extras, cameraUseCases.getCommonRepository(), cameraUseCases.getDynamicRepository(),
                addressCache, addressFormUseCase, sendAddressUseCase, document,
                createEnabledChecker(this, taggedLogger), createLocationProvider(taggedLogger),
                createPermissionsController(taggedLogger, new LinkedHashSet<>(java.util.Arrays.asList(ExemptPermission.INSTANCE, IgnoredPermission.INSTANCE))));
        // The cast is unchecked: a GeoViewModel is returned for any key and any modelClass.
        return (T) viewModel;
    }

    /**
     * create passes a LinkedHashSet of ExemptPermission followed by IgnoredPermission, so
     * iteration keeps that order and an element added twice is kept once.
     */
    public static final PermissionFlow createPermissionsController(TaggedLog log, Set set) {
        return new PermissionFlow(log, set);
    }

    public static final LocationAcquisitionController createLocationProvider(TaggedLog log) {
        return new LocationAcquisitionController(log);
    }
}
