package com.ixrevan.sns.internal.core.domain

import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.data.network.NetworkFactory
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi2
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.common.MsdkService
import com.ixrevan.sns.internal.features.data.repository.navigation.NavigationApi
import com.ixrevan.sns.internal.features.data.repository.navigation.NavigationMapper
import com.ixrevan.sns.internal.features.data.repository.navigation.NavigationRepository
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** The service locator of one SDK session: it builds the network and the repositories once. */
class CameraUseCases(val sdk: SNSMobileSDK.SDK, val settings: CoreDomainSettings) {

    val coreDomainSettings: CoreDomainSettings get() = settings

    val okHttpClient: OkHttpClient by lazy { NetworkFactory.client(sdk) }

    val retrofit: Retrofit by lazy { NetworkFactory.retrofit(settings.baseUrl, okHttpClient) }

    internal val msdkService: MsdkService by lazy { retrofit.create(MsdkService::class.java) }

    internal val navigationRepository: NavigationRepository by lazy {
        NavigationRepository(retrofit.create(NavigationApi::class.java), NavigationMapper)
    }

    val commonRepository: CommonRepository by lazy { DataRepositoryImpl(msdkService, sdk, settings) }

    internal val applicantApi: ApplicantApi2 by lazy { retrofit.create(ApplicantApi2::class.java) }
}

typealias ServiceLocator = CameraUseCases
