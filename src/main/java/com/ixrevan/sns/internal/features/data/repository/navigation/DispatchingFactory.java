/*
 * Supplies an object on demand as a no-argument Kotlin function, choosing which factory method to
 * call from the byte given at construction. Each instance is bound to one selector for its whole
 * life. invoke keeps no result of its own, so each call reaches the chosen factory again.
 */
package com.ixrevan.sns.internal.features.data.repository.navigation;

import com.ixrevan.sns.internal.features.domain.DocumentCaptureResolver;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdDomainFactory;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCaptureController;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentViewK;
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdPreviewF0;
import com.ixrevan.sns.internal.features.presentation.prooface.ProofaceFactory;
import com.ixrevan.sns.internal.ff.model.FeatureFlagsRequest;
import com.ixrevan.sns.internal.fingerprint.FingerprintFactory;
import com.ixrevan.sns.internal.fingerprint.infoproviders.InfoProviderFactoryE;
import com.ixrevan.sns.internal.fingerprint.infoproviders.InfoProviderFactoryF;
import com.ixrevan.sns.internal.fingerprint.infoproviders.InfoProviderFactoryG;
import com.ixrevan.sns.internal.fingerprint.infoproviders.InfoProviderFactoryM;
import com.ixrevan.sns.internal.log.cacher.LogCacheFactory;
import com.ixrevan.sns.internal.util.UtilFactory;
import com.ixrevan.sns.internal.util.root.RootChecker;

import kotlin.jvm.functions.Function0;

public final class DispatchingFactory implements Function0 {
    /**
     * Selector read by invoke. Values 0 to 24 pick a specific factory call, and every other value
     * goes to the default branch.
     */
    public final byte type;

    public DispatchingFactory(byte b) {
        this.type = b;
    }

    /**
     * Returns whatever the selected factory returns, typed as Object, so callers must cast to the
     * type they expect. For example, type 9 returns FeatureFlagsRequest.createSerializer(), type
     * 24 returns UtilFactory.create(), and type 25 or any negative byte returns
     * RootChecker.check().
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return SdkParamsDto.nullableAnySerializer();
            case 1:
                return SdkParamsDto.anySerializer();
            case 2:
                return DocumentCaptureResolver.getPreferredDocumentsDefinitions();
            case 3:
                return MrtdDomainFactory.create();
            case 4:
                return DocumentCaptureController.create();
            case 5:
                return DocumentViewK.create();
            case 6:
                return DocumentViewK.createDefault();
            case 7:
                return MrtdPreviewF0.create();
            case 8:
                return ProofaceFactory.create();
            case 9:
                return FeatureFlagsRequest.createSerializer();
            case 10:
                return FingerprintFactory.create();
            case 11:
                return FingerprintFactory.createDefault();
            case 12:
                return InfoProviderFactoryE.create();
            case 13:
                return InfoProviderFactoryE.createDefault();
            case 14:
                return InfoProviderFactoryF.create();
            case 15:
                return InfoProviderFactoryF.createDefault();
            case 16:
                return InfoProviderFactoryG.create();
            case 17:
                return InfoProviderFactoryM.create();
            case 18:
                return InfoProviderFactoryM.createDefault();
            case 19:
                return InfoProviderFactoryM.createSecond();
            case 20:
                return InfoProviderFactoryM.createThird();
            case 21:
                return InfoProviderFactoryM.createFourth();
            case 22:
                return InfoProviderFactoryM.createFifth();
            case 23:
                return LogCacheFactory.create();
            case 24:
                return UtilFactory.create();
            // Every selector outside 0 to 24, negative bytes included, lands here instead of
            // throwing, so an out-of-range selector is not rejected.
            default:
                return RootChecker.check();
        }
    }
}
