/*
 * Base view model for screens that capture or pick document images, preview them and upload them.
 * Subclasses supply the upload, rotation, progress and source-picker behaviour. The constructor
 * installs the view model as the capture helper's listener and starts a PhotoPickerCollector
 * coroutine; UI actions then arrive through intent, which sends each ScreenContent type to a
 * handler or to a coroutine launched in the view model scope. Prepared pages come back through
 * onDocumentsPrepared, which requests a photo preview. The preview outcome, handled in
 * onPreviewShowed, then removes the page, restarts capture or submits the rotated page. Warnings
 * are published as a ShowWarningEvent in a state flow that the UI clears by sending SheetState.
 */
package com.ixrevan.sns.internal.features.presentation.common;

import android.os.Parcelable;

import com.ixrevan.sns.core.presentation.base.BaseEvent;
import com.ixrevan.sns.core.presentation.base.BasePresenter;
import com.ixrevan.sns.core.presentation.base.MrtdEventTypeP;
import com.ixrevan.sns.core.presentation.base.ScreenContent;
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType;
import com.ixrevan.sns.internal.features.data.model.common.PickerResult;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.documents.Cancelled;
import com.ixrevan.sns.internal.features.domain.documents.DocumentProperties;
import com.ixrevan.sns.internal.features.domain.documents.DocumentResult;
import com.ixrevan.sns.internal.features.domain.documents.ParcelableDocumentState;
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreview;
import com.ixrevan.sns.internal.features.domain.documents.RotatedSuccess;
import com.ixrevan.sns.internal.features.domain.documents.Retake;
import com.ixrevan.sns.internal.features.domain.documents.UploadState;
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger;
import com.ixrevan.sns.internal.features.presentation.utils.BitmapsWithProperties;
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper;
import com.ixrevan.sns.internal.features.presentation.utils.SecondSideCallbacks;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.CoroutineDispatcher;
import unnamed.CoroutineLauncher;
import unnamed.DispatcherCache;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import unnamed.StateFlows;
import unnamed.Unreachable;
import unnamed.ViewModelScopes;

public abstract class ImageDocumentsAwareViewModel extends BasePresenter implements SecondSideCallbacks {
    public static final int STATE_IDLE = 0;
    /**
     * The shared capture helper. It holds the current picker results and is told about removed
     * pages and changed rotations.
     */
    public final DocumentCaptureHelper imagePicker;
    public final DomainLogger logger;
    /**
     * Both warning fields refer to the same state flow. It holds the current ShowWarningEvent, or
     * null when no warning sheet is pending, and is cast to MutableStateFlow whenever it is
     * written.
     */
    public final SharedFlow warningEvents;
    public final SharedFlow warningEventsFlow;

    public ImageDocumentsAwareViewModel(CommonRepository repository, DynamicRepository dynamicRepository, DocumentCaptureHelper imagePicker, DomainLogger logger) {
        super(repository, dynamicRepository, new MrtdEventTypeP(3));
        this.imagePicker = imagePicker;
        this.logger = logger;
        // Starts at null, so no warning is pending until showWarningBottomSheet stores one.
        SharedFlow stateFlow = StateFlows.createMutable(null);
        this.warningEvents = stateFlow;
        this.warningEventsFlow = stateFlow;
        // The helper reports back through the SecondSideCallbacks methods this class implements,
        // such as onDocumentsPrepared.
        imagePicker.listener = this;
        CoroutineLauncher.launch(ViewModelScopes.scopeOf(this), null, null, new PhotoPickerCollector(this), 3);
    }

    /**
     * Suspending hook for a finished upload. DocumentsUploadCompletedRef reaches it through a
     * function object.
     */
    public abstract Object onDocumentsUploadCompleted(DocumentResult documentResult, Continuation continuation);

    /**
     * Reached through DocumentsUploadErrorRef, which reorders its throwable and message arguments
     * into this order.
     */
    public abstract void onDocumentsUploadError(String message, Throwable error);

    /**
     * ImageRotationChanged calls this after the capture helper has already been told the new
     * rotation for the file.
     */
    public abstract void onImageRotated(int rotation, File file);

    /**
     * Called for each upload progress report passed on by DocumentResultListener.
     */
    public abstract void onUploadProgress(CameraActionType action, UploadState state, int total);

    public abstract Unit pickDocuments(BitmapsWithProperties bitmapsResult, List<CameraActionType> files);

    @Override
    public final void onPickerClosed(boolean currentResultsEmpty) {
        // Only the progress indicator is hidden; the picker results and the flag are not used
        // further.
        DomainLogger.logDebug(this.logger, "SNSImageDocumentsAwareViewModel", "onNothingPicked, currentResultsEmpty=" + currentResultsEmpty);
        showProgress(false);
    }

    public final void showWarningBottomSheet(CharSequence title, CharSequence message) {
        DomainLogger.logDebug(this.logger, "SNSImageDocumentsAwareViewModel", "showWarningBottomSheet, " + title);
        ((MutableStateFlow) this.warningEvents).updateState(null, new ShowWarningEvent(title, message));
    }

    public abstract void openImageSourcePicker();

    public final void onPreviewShowed(ParcelableDocumentState cameraResult) {
        DomainLogger.logDebug(this.logger, "SNSImageDocumentsAwareViewModel", "onPreviewShowed, result=" + cameraResult);
        // A cancelled preview only drops that page file from the helper.
        if (cameraResult instanceof Cancelled) {
            this.imagePicker.removeDoc(((Cancelled) cameraResult).file);
        } else if (cameraResult instanceof Retake) {
            Retake retake = (Retake) cameraResult;
            this.imagePicker.removeDoc(retake.file);
            // A retaken gallery page fires InitErrorCreator.instance. A retaken camera page
            // restarts capture with retake set to true.
            if (retake.fromGallery) {
                fireEvent(InitErrorCreator.instance);
            } else {
                restartCapture(true);
            }
        } else if (cameraResult instanceof RotatedSuccess) {
            // Progress stays visible while SubmitDocumentPageLambda runs on
            // DispatcherCache.instance with this view model and the rotated result.
            showProgress(true);
            CoroutineDispatcher defaultDispatcher = Dispatchers.defaultDispatcher;
            CoroutineLauncher.launch(ViewModelScopes.scopeOf(this), DispatcherCache.instance, null, new SubmitDocumentPageLambda(this, cameraResult, this), 2);
        } else {
            // Any other ParcelableDocumentState subtype is routed to Unreachable.fail.
            Unreachable.fail();
        }
    }

    @Override
    public final void restartCapture(boolean retake) {
        DomainLogger.logDebug(this.logger, "SNSImageDocumentsAwareViewModel", "showCamera, retake=" + retake);
        // Callers: ShowImageSourcePicker and the ESignInitError intent pass false, and
        // onPreviewShowed passes true after a camera retake.
        CoroutineLauncher.launch(ViewModelScopes.scopeOf(this), null, null, new EmitResultEventLambda(this, retake), 3);
    }

    @Override
    public void intent(ScreenContent content) {
        DomainLogger.logDebug(this.logger, "SNSImageDocumentsAwareViewModel", "Intent: " + content);
        // At most one branch handles each content type; content that matches no branch is only
        // logged.
        if (content instanceof OnInstructionsShowed) {
            OnInstructionsShowed onInstructionsShowed = (OnInstructionsShowed) content;
            onInstructionsShowed(onInstructionsShowed.success, onInstructionsShowed.payload);
        } else if (content instanceof ESignInitError) {
            restartCapture(false);
        } else if (content instanceof OnImagePicked) {
            OnImagePicked onImagePicked = (OnImagePicked) content;
            onPhotoPickResult(onImagePicked.result, onImagePicked.compositeResult, onImagePicked.resultCode);
        } else if (content instanceof OpenImageSourcePickerIntent) {
            openImageSourcePicker();
        } else if (content instanceof PickDocumentIntent) {
            // ShowImageSourcePicker decides, from the current picker results, whether to show the
            // source picker or to reuse the existing source.
            CoroutineLauncher.launch(ViewModelScopes.scopeOf(this), null, null, new ShowImageSourcePicker(this, ((PickDocumentIntent) content).getViewId(), null), 3);
        } else if (content instanceof SheetState) {
            // Dismissal puts the warning flow back to null, so no warning stays pending after the
            // sheet closes.
            DomainLogger.logDebug(this.logger, "SNSImageDocumentsAwareViewModel", "dismissBottomSheet");
            ((MutableStateFlow) this.warningEvents).setValue(null);
        } else if (content instanceof ImageRotationChangedIntent) {
            ImageRotationChangedIntent intent = (ImageRotationChangedIntent) content;
            CoroutineLauncher.launch(ViewModelScopes.scopeOf(this), null, null, new ImageRotationChanged(this, intent.file, intent.rotation, null), 3);
        } else if (content instanceof OnPhotoPreviewed) {
            onPreviewShowed(((OnPhotoPreviewed) content).result);
        } else if (content instanceof OnGalleryImagePicked) {
            OnGalleryImagePicked onGalleryImagePicked = (OnGalleryImagePicked) content;
            CoroutineLauncher.launch(ViewModelScopes.scopeOf(this), null, null, new GalleryImagePickedLambda(this, onGalleryImagePicked.appContext, onGalleryImagePicked.mimeType, onGalleryImagePicked.uri), 3);
        }
    }

    public final void onInstructionsShowed(boolean success, Parcelable payload) {
        DomainLogger.logDebug(this.logger, "SNSImageDocumentsAwareViewModel", "On instructions showed, success=" + success + ", payload=" + payload);
        // The payload is replayed as an event only when the instructions succeeded and the payload
        // is a BaseEvent. A failed result or any other payload is dropped.
        if (success && payload instanceof BaseEvent) {
            fireEvent((BaseEvent) payload);
        }
    }

    public final void onPhotoPickResult(CameraActionType cameraAction, PickerResult compositeResult, int resultCode) {
        DomainLogger.logDebug(this.logger, "SNSImageDocumentsAwareViewModel", "On photo pick result: " + cameraAction);
        // Only resultCode -1 submits the result, with progress shown, through
        // ResultSubmitCoroutine. Code 100 launches StateCollectorCoroutine without showing
        // progress. Every other code is ignored.
        if (resultCode != -1) {
            if (resultCode == 100) {
                CoroutineLauncher.launch(ViewModelScopes.scopeOf(this), null, null, new StateCollectorCoroutine(this), 3);
                return;
            }
            return;
        }
        showProgress(true);
        CoroutineLauncher.launch(ViewModelScopes.scopeOf(this), null, null, new ResultSubmitCoroutine(compositeResult, this, cameraAction), 3);
    }

    @Override // com.ixrevan.sns.internal.features.presentation.utils.SecondSideCallbacks
    public final Object onDocumentsPrepared(BitmapsWithProperties bitmapsResult, List uris, Continuation continuation) {
        DomainLogger.logDebug(this.logger, "SNSImageDocumentsAwareViewModel", "onDocumentsPicked, " + uris);
        // Progress from the pick is hidden before the preview is requested.
        showProgress(false);
        // The entry returned by CollectionsKt.N supplies both the file and the gallery flag for
        // the preview. The list is cast to CameraActionType entries even though it is named uris.
        CameraActionType cameraActionType = (CameraActionType) CollectionsKt.N(uris);
        File file = cameraActionType.file;
        Map properties = bitmapsResult.properties;
        File pickedFile = cameraActionType.file;
        // Rotation stays null when the file is null or has no properties entry. For example,
        // properties with rotation 90 for that file's absolute path give a preview with rotation
        // 90.
        Integer rotation = null;
        // Properties are keyed by the absolute path of the picked file
        DocumentProperties documentProperties = (DocumentProperties) properties.get(pickedFile != null ? pickedFile.getAbsolutePath() : null);
        if (documentProperties != null) {
            rotation = new Integer(documentProperties.rotation);
        }
        // Preview outcomes later reach onPreviewShowed through the OnPhotoPreviewed intent.
        fireEvent(new RequestPhotoPreview(new PhotoPreview(file, cameraActionType.fromGallery, rotation)));
        DomainLogger.logDebug(this.logger, "SNSImageDocumentsAwareViewModel", "onDocumentsPicked, no issues with images");
        return Unit.INSTANCE;
    }
}
