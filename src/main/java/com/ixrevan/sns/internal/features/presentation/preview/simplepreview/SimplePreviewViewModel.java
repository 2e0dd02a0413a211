/*
 * View model that keeps one PhotoPreview and passes both repositories, plus PresenterOptions built
 * from 3, to BaseViewModel. Its view state comes from a flow whose body is ViewStateBuilder, given
 * the screen data holder and this model.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview;

import com.ixrevan.sns.core.presentation.base.BaseViewModel;
import com.ixrevan.sns.core.presentation.base.PresenterOptions;
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreview;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class SimplePreviewViewModel extends BaseViewModel {

    public final PhotoPreview document;

    public SimplePreviewViewModel(PhotoPreview photoPreview, CommonRepository commonRepository, DynamicRepository dynamicRepository) {
        super(commonRepository, dynamicRepository, new PresenterOptions(3));
        this.document = photoPreview;
    }

    @Override // com.ixrevan.sns.core.presentation.base.BaseViewModel
    public final Flow buildViewStateFlow(ScreenDataHolder screenDataHolder) {
        // flow builds a cold flow, so ViewStateBuilder's work starts only when a collector
        // subscribes, and it starts again for each collector.
        return FlowKt.flow(new ViewStateBuilder(screenDataHolder, this));
    }
}
