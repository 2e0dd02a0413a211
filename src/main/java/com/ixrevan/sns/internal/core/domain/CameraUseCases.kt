/*
 * Holds one lazily built object graph for an SDK session. The chain runs from the client to
 * Retrofit, then the API interfaces, then the common repository, then the dynamic repository over
 * it, with the applicant repository and document use cases over that. Reading any late member
 * therefore builds everything under it on first use. Kotlin's lazy is synchronized by default, so
 * parallel first reads build one instance. The @JvmField members are Lazy holders read through
 * value, and ShutdownUseCase cancels the session scope.
 */
package com.ixrevan.sns.internal.core.domain

import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.data.network.NetworkFactory
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantFlowApi
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRemoteDataSource
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantResourceApi
import com.ixrevan.sns.internal.features.data.repository.esign.ESignRepository
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.common.MsdkService
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl as DynamicDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.ixrevan.sns.internal.features.data.repository.navigation.NavigationApi
import com.ixrevan.sns.internal.features.data.repository.navigation.NavigationMapper
import com.ixrevan.sns.internal.features.data.repository.navigation.NavigationRepository
import com.ixrevan.sns.internal.features.data.repository.log.LogSinkHolder
import com.ixrevan.sns.internal.features.data.repository.log.ServiceLogApi
import com.ixrevan.sns.internal.log.cacher.LogCacher
import okhttp3.OkHttpClient
import java.io.File
import retrofit2.Retrofit
import com.ixrevan.sns.internal.core.common.DispatchersHolder
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository
import com.ixrevan.sns.internal.features.domain.DocumentSidenessResolver
import com.ixrevan.sns.internal.features.domain.DocumentValidationUseCase
import com.ixrevan.sns.internal.features.domain.DocumentTypeDetector
import com.ixrevan.sns.internal.features.domain.SdkInitializer
import com.ixrevan.sns.internal.features.data.repository.analytics.CacherHolder

/** The service locator of one SDK session: it builds the network and the repositories once. */
class CameraUseCases(val sdk: SNSMobileSDK.SDK, val settings: CoreDomainSettings) {

    /**
     * Another name for settings; it is the same object.
     */
    val coreDomainSettings: CoreDomainSettings get() = settings

    /**
     * The settings object itself, because it implements DependencyHolder.
     */
    val extensionProvider: com.ixrevan.sns.internal.features.data.repository.extensions.DependencyHolder get() = settings

    /**
     * One client serves all API calls; its interceptor adds the token and asks the host for a new
     * one on a 401.
     */
    val okHttpClient: OkHttpClient by lazy { NetworkFactory.client(sdk) }

    /**
     * The base URL is read once, when this is first built.
     */
    val retrofit: Retrofit by lazy { NetworkFactory.retrofit(settings.baseUrl, okHttpClient) }

    internal val msdkService: MsdkService by lazy { retrofit.create(MsdkService::class.java) }

    internal val navigationRepository: NavigationRepository by lazy {
        NavigationRepository(retrofit.create(NavigationApi::class.java), NavigationMapper)
    }

    /**
     * Always built as DataRepositoryImpl, which the casts in later members rely on.
     */
    val commonRepository: CommonRepository by lazy { DataRepositoryImpl(msdkService, sdk, settings) }

    /** The session's background work: the dynamic repository's loads. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob())

    /** The flow's config, strings and applicant, kept and reloaded from the common repository's calls. */
    val dynamicRepository: DynamicRepository by lazy {
        val common = commonRepository as DataRepositoryImpl
        // One source serves as both settings parameters of the dynamic repository.
        val settingsSource = SettingsDataSourceImpl(common)
        // Loads run on the IO dispatcher inside the session scope. Its SupervisorJob keeps one
        // failed load from cancelling the others, and ShutdownUseCase's cancel stops all of them.
        DynamicDataRepository(common, scope, Dispatchers.IO, settingsSource, settingsSource)
    }

    internal val applicantApi: ApplicantFlowApi by lazy { retrofit.create(ApplicantFlowApi::class.java) }

    /** The code countdowns' end times (key to millis), kept for the session across screens. */
    val countdownValues: MutableMap<String, Long> by lazy { mutableMapOf() }

    /** The instructions screens shown this session (step|scene|type), each shown once. */
    val instructionKeys: MutableSet<String> by lazy { mutableSetOf() }

    /**
     * Building this first also builds the dynamic repository, the common repository and the
     * network under them.
     */
    internal val applicantRepository: ApplicantRepository by lazy {
        val dataSource = ApplicantRemoteDataSource(applicantApi, retrofit.create(ApplicantResourceApi::class.java))
        // ESignRepository uses the same flow API as the data source.
        ApplicantRepositoryImpl(dataSource, ESignRepository(applicantApi), dynamicRepository)
    }

    /** The document steps' side lookup, background work and applicant calls, as their factories take them. */
    @JvmField
    internal val requestDataUseCase = lazy { DocumentSidenessResolver(dynamicRepository, DocumentValidationUseCase(dynamicRepository)) }

    /**
     * This is a separate instance from the one requestDataUseCase builds for itself;
     * documentTypeDetector takes both.
     */
    @JvmField
    internal val documentValidation = lazy { DocumentValidationUseCase(dynamicRepository) }

    /** The country and type guessed for a document from the applicant, as the identity photo's factory takes it. */
    @JvmField
    internal val documentTypeDetector = lazy { DocumentTypeDetector(dynamicRepository, documentValidation.value, requestDataUseCase.value) }

    @JvmField
    val dispatchers = lazy { DispatchersHolder() }

    /**
     * Wraps the same Retrofit flow API that the applicant repository uses.
     */
    @JvmField
    internal val applicantInfoRepository = lazy { ApplicantInfoRepository(ApplicantApi(applicantApi)) }

    internal val settingsRepository: SettingsRepository by lazy {
        // The stored settings live in the app-private preferences file "sns_settings".
        SettingsRepository(SettingsDataSourceImpl(commonRepository as DataRepositoryImpl), settings.context.getSharedPreferences("sns_settings", android.content.Context.MODE_PRIVATE))
    }

    /** What a crash of the SDK runs before it is reported. */
    val shutdownUseCase by lazy { ShutdownUseCase(this) }

    /** The SDK's start: the file logger, analytics and the device's security checks. */
    internal val sdkInitializer by lazy {
        // Reading this also builds logCacher, which is passed both as itself and inside
        // CacherHolder.
        SdkInitializer(settings.context, CacherHolder(logCacher), commonRepository, logCacher, SettingsDataSourceImpl(commonRepository as DataRepositoryImpl))
    }

    /** The service log's sender: it sends the current token and never asks the host for a new one. */
    val logCacher: LogCacher by lazy {
        // The copy keeps the main client's connection pool and timeouts but clears its
        // interceptors, dropping the refresh interceptor. A 401 from the log endpoint therefore
        // never asks the host for a token.
        val client = okHttpClient.newBuilder().apply { interceptors().clear() }.addInterceptor {
            // The token is read on each request, so a token refreshed by the main client is sent
            // from then on.
            it.proceed(it.request().newBuilder().header(NetworkFactory.ACCESS_TOKEN_HEADER, sdk.accessToken).build())
        }.build()
        // A separate Retrofit on the same base URL, with the same converters.
        val api = NetworkFactory.retrofit(settings.baseUrl, client).create(ServiceLogApi::class.java)
        // Logs are kept as files under the "sns_logs" folder of the app's cache.
        LogCacher(File(settings.context.cacheDir, "sns_logs"), LogSinkHolder(api))
    }
}

/**
 * Both names refer to the same class.
 */
typealias ServiceLocator = CameraUseCases
