/*
 * Turns the current list of bank-card photo documents and an uploading flag into the upload
 * screen's state. Each invoke copies its three arguments into a fresh instance and runs
 * invokeSuspend on it, which reads the screen's loaded strings and the view model's photo
 * settings. Until strings are loaded it returns EmptyViewState; after that it returns a DocUpload
 * with texts, up to two file slots and a button. The view model's hasMultiplePhotos, isTwoPhotos
 * and photosAmount decide how many slots are shown and which action the button carries.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import android.text.Spanned;

import com.ixrevan.sns.core.presentation.base.EmptyViewState;
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder;
import com.ixrevan.sns.internal.core.common.StringResolver;
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings;
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.domain.documents.PhotoDocument;
import com.ixrevan.sns.internal.features.domain.documents.UploadFinished;
import com.ixrevan.sns.internal.features.domain.documents.UploadSkipped;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.StorageAction;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;
import unnamed.Unreachable;

public final class BankCardUploadStateBuilder extends SuspendLambda implements StorageAction {
    /**
     * docs and uploading are set only on the copy made in invoke, just before invokeSuspend reads
     * them.
     */
    public List docs;
    public boolean uploading;
    public final ScreenDataHolder viewState;
    public final PaymentMethodsUploadViewModel viewModel;

    public BankCardUploadStateBuilder(ScreenDataHolder screenDataHolder, PaymentMethodsUploadViewModel paymentMethodsUploadViewModel, Continuation continuation) {
        // Arity 3 matches invoke's parameters: the document list, the uploading flag and the
        // continuation.
        super(3, continuation);
        this.viewState = screenDataHolder;
        this.viewModel = paymentMethodsUploadViewModel;
    }

    @Override
    public final Object invoke(Object docs, Object uploading, Object continuation) {
        List list = (List) docs;
        boolean isUploading = (Boolean) uploading;
        Continuation cont = (Continuation) continuation;
        // A new instance per call keeps each call's docs and uploading values off the shared
        // receiver, so overlapping calls do not see each other's inputs.
        BankCardUploadStateBuilder bankCardUploadStateBuilder = new BankCardUploadStateBuilder(this.viewState, this.viewModel, cont);
        bankCardUploadStateBuilder.docs = list;
        bankCardUploadStateBuilder.uploading = isUploading;
        return bankCardUploadStateBuilder.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        List list = this.docs;
        boolean isUploading = this.uploading;
        DynamicStrings dynamicStrings = this.viewState.strings;
        // Without loaded strings no text can be resolved, so an empty state is shown instead.
        if (dynamicStrings == null) {
            return EmptyViewState.INSTANCE;
        }
        PaymentMethodsUploadViewModel viewModel = this.viewModel;
        int defaultIndex = PaymentMethodsUploadViewModel.DEFAULT_INDEX;
        // A null list is treated like an empty one, so both documents are null.
        PhotoDocument firstDoc = list != null ? (PhotoDocument) CollectionsKt.firstOrNull(list) : null;
        PhotoDocument secondDoc = list != null ? (PhotoDocument) CollectionsKt.J(1, list) : null;
        // Slots can be edited only while no upload is running.
        boolean editable = !isUploading;
        // A skipped file is shown as finished when the other file was not skipped
        FileState firstFile = new FileState(firstDoc != null
                ? (secondDoc == null || !(firstDoc.uploadState instanceof UploadSkipped) || secondDoc.uploadState instanceof UploadSkipped
                        ? firstDoc
                        : PhotoDocument.copy$default(firstDoc, 0, null, UploadFinished.INSTANCE, 63))
                : null, false, editable);
        // The second slot is hidden when the view model does not allow several photos, when one
        // photo is enough and none is chosen yet, or while uploading with no second document.
        // Example: hasMultiplePhotos true, isTwoPhotos false, one document, not uploading gives a
        // shown, empty second slot whose second flag is true. As with the first slot, a skipped
        // second document is shown as finished when the first was not skipped.
        FileState secondFile = !viewModel.hasMultiplePhotos || (!viewModel.isTwoPhotos && firstDoc == null) || (isUploading && secondDoc == null)
                ? null
                : new FileState(secondDoc != null
                        ? (firstDoc == null || !(secondDoc.uploadState instanceof UploadSkipped) || firstDoc.uploadState instanceof UploadSkipped
                                ? secondDoc
                                : PhotoDocument.copy$default(secondDoc, 0, null, UploadFinished.INSTANCE, 63))
                        : null, !viewModel.isTwoPhotos, editable);
        PhotosAmount photosAmount = viewModel.photosAmount;
        // Index into the PhotosAmount table: ONE gives 1, TWO gives 2, SOME gives 3, and any other
        // value reaches Unreachable.fail.
        int amountIndex = BankCardSwitchMaps.$SwitchMap$com$sumsub$sns$internal$features$data$model$common$PhotosAmount[photosAmount.ordinal()];
        String subtitleKey;
        if (amountIndex == 1) {
            subtitleKey = "sns_paymentmethods_upload_bankCard_subtitle_one_file";
        } else if (amountIndex == 2) {
            subtitleKey = "sns_paymentmethods_upload_bankCard_subtitle_two_files";
        } else if (amountIndex == 3) {
            subtitleKey = "sns_paymentmethods_upload_bankCard_subtitle_some_files";
        } else {
            Unreachable.fail();
            return null;
        }
        SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action action;
        // Example: isTwoPhotos true, first document chosen, second missing, not uploading gives
        // SHOW_SELECTOR; with both chosen it gives UPLOAD_DOCS; while uploading there is no action
        // at all.
        if (isUploading) {
            action = null;
        } else if (firstDoc == null) {
            action = SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action.SHOW_SELECTOR;
        } else if (viewModel.isTwoPhotos && secondDoc == null) {
            action = SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action.SHOW_SELECTOR;
        } else {
            action = SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action.UPLOAD_DOCS;
        }
        String buttonKey;
        if (action == null) {
            buttonKey = "sns_paymentmethods_upload_bankCard_action_uploading";
        } else {
            int actionIndex = BankCardSwitchMaps.$SwitchMap$com$sumsub$sns$internal$features$presentation$paymentmethod$upload$SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action[action.ordinal()];
            // Both actions share the same continue label; only the action carried by the button
            // differs.
            if (actionIndex == 1 || actionIndex == 2) {
                buttonKey = "sns_paymentmethods_upload_bankCard_action_continue";
            } else {
                Unreachable.fail();
                return null;
            }
        }
        ButtonState buttonState = new ButtonState(dynamicStrings.getString(buttonKey), action);
        String title = dynamicStrings.getString("sns_paymentmethods_upload_bankCard_title");
        // Title and subtitle fall back to an empty string, while the body and the other texts stay
        // null when missing.
        if (title == null) {
            title = "";
        }
        String subtitle = dynamicStrings.getString(subtitleKey);
        if (subtitle == null) {
            subtitle = "";
        }
        String body = dynamicStrings.getString("sns_paymentmethods_upload_bankCard_body");
        // The body string is turned into styled text using the Android context from the settings
        // behind dynamicRepository.
        Spanned bodySpanned = body != null
                ? StringResolver.toSpanned(body, ((CoreDomainSettings) viewModel.dynamicRepository).config.context)
                : null;
        // File slot texts are passed in this order: add-file labels for the main and the optional
        // document, their labels, the uploading and processing states, and the optional suffix,
        // followed by the file formats text and both slots.
        return new DocUpload(title, subtitle, bodySpanned, dynamicStrings.getString("sns_paymentmethods_disclaimer"), new FileChooserState(new FileBinderTexts(dynamicStrings.getString("sns_paymentmethods_upload_bankCard_document_action_addFile"), dynamicStrings.getString("sns_paymentmethods_upload_bankCard_optionalDocument_action_addFile"), dynamicStrings.getString("sns_paymentmethods_upload_bankCard_document_label"), dynamicStrings.getString("sns_paymentmethods_upload_bankCard_optionalDocument_label"), dynamicStrings.getString("sns_general_state_uploading"), dynamicStrings.getString("sns_general_state_processing"), dynamicStrings.getString("sns_paymentmethods_upload_bankCard_optionalDocument_suffix")), dynamicStrings.getString("sns_paymentmethods_upload_bankCard_fileFormats"), firstFile, secondFile), buttonState);
    }
}
