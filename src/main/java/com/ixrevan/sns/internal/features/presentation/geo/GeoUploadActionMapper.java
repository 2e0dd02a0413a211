/*
 * Chooses the upload-related button from two counts and the view model's documentHidden flag. When
 * the document is not hidden, it returns an upload button. When it is hidden, it returns a
 * cannot-share button once either count reaches its limit, and null otherwise. Each call copies
 * the counts into a new instance, which then computes the result in one step.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.ResultUtils;
import unnamed.StorageAction;
import unnamed.SuspendLambda;

public final class GeoUploadActionMapper extends SuspendLambda implements StorageAction {
    public int firstCount;
    public int secondCount;
    public final GeoViewModel viewModel;
    public final DynamicStrings strings;

    public GeoUploadActionMapper(DynamicStrings dynamicStrings, GeoViewModel geoViewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = geoViewModel;
        this.strings = dynamicStrings;
    }

    @Override
    public final Object invoke(Object first, Object second, Object continuation) {
        // Both arguments must be Number instances. They are truncated to int, so a double of 2.7
        // becomes 2.
        int firstValue = ((Number) first).intValue();
        int secondValue = ((Number) second).intValue();
        GeoUploadActionMapper geoUploadActionMapper = new GeoUploadActionMapper(this.strings, this.viewModel, (Continuation) continuation);
        geoUploadActionMapper.firstCount = firstValue;
        geoUploadActionMapper.secondCount = secondValue;
        return geoUploadActionMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwIfFailed(result);
        int first = this.firstCount;
        boolean showCannotShare = true;
        // The limit is reached when the first count is at least 2 or the second count is above 1.
        // For example, (2,0) and (0,2) reach it, but (1,1) does not.
        boolean limitReached = first >= 2 || this.secondCount > 1;
        boolean documentHidden = this.viewModel.documentHidden;
        String text = "";
        // Without a hidden document the upload action is always offered
        if (!documentHidden) {
            DynamicStrings dynamicStrings = this.strings;
            GeoUploadIntent geoUploadIntent = GeoUploadIntent.INSTANCE;
            String uploadText = dynamicStrings.get("sns_geolocation_action_uploadDocument");
            // A missing upload string leaves the label empty, but the upload button is still
            // returned.
            if (uploadText != null) {
                text = uploadText;
            }
            return new ButtonSpec(text, geoUploadIntent);
        }
        // With a hidden document and counts of (1,1), showCannotShare becomes false and the method
        // falls through to the null result.
        if (!limitReached) {
            showCannotShare = false;
        }
        if (showCannotShare) {
            DynamicStrings dynamicStrings2 = this.strings;
            GeoCannotShareIntent geoCannotShareIntent = GeoCannotShareIntent.INSTANCE;
            String cannotShareText = dynamicStrings2.get("sns_geolocation_action_cannotShare");
            // A missing cannot-share string leaves the label empty, but the button is still
            // returned.
            if (cannotShareText != null) {
                text = cannotShareText;
            }
            return new ButtonSpec(text, geoCannotShareIntent);
        }
        // Null means no button at all, so whatever consumes this result must accept a missing
        // ButtonSpec.
        return null;
    }
}
