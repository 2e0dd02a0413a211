package com.ixrevan.sns.internal.features.presentation.geo;

import android.os.Bundle;

import com.ixrevan.sns.core.SNSCoreModule;
import com.ixrevan.sns.core.SNSModule;
import com.ixrevan.sns.internal.core.common.ActivityHost;
import com.ixrevan.sns.internal.core.common.AppInfo;
import com.ixrevan.sns.internal.core.domain.CameraUseCases;
import com.ixrevan.sns.internal.core.presentation.android.PermissionsController;
import com.ixrevan.sns.internal.core.presentation.android.location.LocationAcquisitionController;
import com.ixrevan.sns.internal.core.presentation.android.location.LocationServiceController;
import com.ixrevan.sns.internal.core.presentation.android.location.LocationUtils;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.data.repository.socket.StaticCallDispatcher;
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase;
import com.ixrevan.sns.internal.features.domain.geo.AddressCache;
import com.ixrevan.sns.internal.features.domain.geo.AddressFormUseCase;
import com.ixrevan.sns.internal.features.domain.geo.DocumentTypeRegistrar;
import com.ixrevan.sns.internal.features.domain.geo.EncodeLocationUseCase;
import com.ixrevan.sns.internal.features.domain.geo.SendAddressUseCase;
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger;
import com.ixrevan.sns.internal.features.domain.utils.TaggedLog;
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity;
import com.ixrevan.sns.internal.features.presentation.main.ActivityViewModel;
import com.ixrevan.sns.internal.features.presentation.main.ActivityRouter;
import com.ixrevan.sns.internal.features.presentation.verification.CountdownKeeper;

import java.util.Map;
import java.util.Set;

import unnamed.AbstractSavedStateViewModelFactory;
import unnamed.RuntimeErrors;
import unnamed.SavedStateHandle;
import unnamed.SwitchDispatchFunction;
import unnamed.TaggedAction;
import unnamed.ViewModel;

/**
 * Saved-state factory that wires the geolocation view model from the camera use cases and the
 * hosting activity's services.
 */
public final class GeoViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final CameraUseCases useCases;
    public final ActivityHost commonServices;

    /**
     * The fragment and bundle go to the superclass, which supplies the SavedStateHandle later
     * passed to create.
     */
    public GeoViewModelFactory(GeoFragment geoFragment, CameraUseCases cameraUseCases, ActivityHost activityHost, Bundle bundle) {
        super(geoFragment, bundle);
        this.useCases = cameraUseCases;
        this.commonServices = activityHost;
    }

    public static final LocationServiceController createEnabledChecker(GeoViewModelFactory factory, TaggedLog log) {
        // Builds the controller from the application context held in the use cases, so no fragment
        // or activity reference is captured.
        return new LocationServiceController(LocationUtils.createEnabledChecker(factory.useCases.context), log);
    }

    /**
     * Requires "ARGS_DOCUMENT" in the saved state. Without it, creation fails with "Required value
     * was null." and no view model is built.
     */
    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle extras) {
        Object argDocument = extras.a("ARGS_DOCUMENT");
        if (argDocument != null) {
            Document document = (Document) argDocument;
            DomainLogger logger = new DomainLogger(0);
            // All log helpers below share this one tag and logger, so every geolocation log line
            // carries "SumSubGeo".
            TaggedLog taggedLogger = new TaggedLog("SumSubGeo", logger);

            CameraUseCases cameraUseCases = this.useCases;
            EncodeLocationUseCase encodeLocationUseCase = new EncodeLocationUseCase(cameraUseCases.json);
            // Repositories are fetched through getValue on each use. Every consumer receives
            // whatever instance those holders return.
            ApplicantInfoRepository applicantRepository = (ApplicantInfoRepository) cameraUseCases.applicantInfo.getValue();
            CommonRepository commonRepository = (CommonRepository) this.useCases.common.getValue();
            // The address cache needs the location encoder, so the encoder must be built before
            // the cache.
            AddressCache addressCache = new AddressCache(applicantRepository, commonRepository, encodeLocationUseCase);
            Object companion = GeoViewModel.Companion;
            CommonRepository commonRepository2 = (CommonRepository) this.useCases.common.getValue();
            DynamicRepository dynamicRepository = (DynamicRepository) this.useCases.dynamic.getValue();
            ApplicantInfoRepository applicantRepository2 = (ApplicantInfoRepository) this.useCases.applicantInfo.getValue();
            DynamicRepository dynamicRepository2 = (DynamicRepository) this.useCases.dynamic.getValue();
            CommonRepository commonRepository3 = (CommonRepository) this.useCases.common.getValue();
            // The form use case shares the address cache built above, so form data and sent
            // addresses use the same cached state.
            AddressFormUseCase addressFormUseCase = new AddressFormUseCase(applicantRepository2, commonRepository3, dynamicRepository2, addressCache);
            ApplicantInfoRepository applicantRepository3 = (ApplicantInfoRepository) this.useCases.applicantInfo.getValue();
            CommonRepository commonRepository4 = (CommonRepository) this.useCases.common.getValue();
            SendAddressUseCase sendAddressUseCase = new SendAddressUseCase(applicantRepository3, commonRepository4);
            ApplicantInfoRepository applicantRepository4 = (ApplicantInfoRepository) this.useCases.applicantInfo.getValue();
            CommonRepository commonRepository5 = (CommonRepository) this.useCases.common.getValue();
            // The cast assumes the host is SNSAppActivity. Any other ActivityHost throws
            // ClassCastException here.
            ActivityViewModel activityViewModel = (ActivityViewModel) ((SNSAppActivity) this.commonServices).appViewModel.getValue();
            ActivityRouter activityRouter = activityViewModel.getRouter();
            DocumentTypeRegistrar registrar = new DocumentTypeRegistrar(document, applicantRepository4, commonRepository5, activityRouter);
            SNSModule pluggedModule = AppInfo.INSTANCE.getPluggedModule(SNSCoreModule.class.getName());
            // Skipping the geolocation form needs the plugged core module to be present and to ask
            // for it. Otherwise the flag is false.
            boolean skipFlag = (pluggedModule instanceof SNSCoreModule) && ((SNSCoreModule) pluggedModule).isSkipGeolocationForm();
            CommonRepository commonRepository6 = (CommonRepository) this.useCases.common.getValue();
            DynamicRepository dynamicRepository3 = (DynamicRepository) this.useCases.dynamic.getValue();
            CommonDataUseCase commonDataUseCase = new CommonDataUseCase(commonRepository6, dynamicRepository3);
            Map countries = (Map) this.useCases.countries.getValue();
            // The keeper also reads the saved-state handle, so its values follow the same saved
            // state as the view model.
            CountdownKeeper countdownKeeper = new CountdownKeeper(extras, countries);
            TaggedAction logAction = new TaggedAction(this, taggedLogger, (byte) 25);
            SwitchDispatchFunction logFunc = new SwitchDispatchFunction(taggedLogger, (byte) 18);
            StaticCallDispatcher logDispatcher = new StaticCallDispatcher(taggedLogger, (byte) 14);

            // The argument order must match the GeoViewModel constructor exactly. Many parameters
            // share types, so a swap can still compile.
            GeoViewModel viewModel = new GeoViewModel(extras, commonRepository2, dynamicRepository, addressFormUseCase, sendAddressUseCase, registrar, skipFlag, commonDataUseCase, countdownKeeper, document, logAction, logFunc, logDispatcher);
            return viewModel;
        } else {
            RuntimeErrors.fail("Required value was null.");
            return null;
        }
    }

    /**
     * Creates a permissions controller for the given permission set, logging through the supplied
     * log.
     */
    public static final PermissionsController createPermissionsController(TaggedLog log, Set set) {
        return new PermissionsController(log, set);
    }

    public static final LocationAcquisitionController createLocationProvider(TaggedLog log) {
        return new LocationAcquisitionController(log);
    }
}
