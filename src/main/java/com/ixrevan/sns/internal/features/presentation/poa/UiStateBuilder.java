/*
 * Combines the document type, the current document list and the uploading flag into a
 * DocUploadViewState for the upload screen. The invoke method copies these inputs into a fresh
 * builder bound to the same view model and screen data, then runs invokeSuspend. That method reads
 * strings and SDK config from the screen data holder, decides which file slots to show and how to
 * display skipped documents, and fills in the texts.
 */
package com.ixrevan.sns.internal.features.presentation.poa;

import com.ixrevan.sns.core.presentation.base.ScreenDataHolder;
import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfoModel;
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.domain.documents.PhotoDocument;
import com.ixrevan.sns.internal.features.domain.documents.UploadFinished;
import com.ixrevan.sns.internal.features.domain.documents.UploadSkipped;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import unnamed.SupportUtils;
import unnamed.SuspendInvoker4;
import unnamed.SuspendLambda;

public final class UiStateBuilder extends SuspendLambda implements SuspendInvoker4 {
   public ApplicantInfoModel documentType;
   /**
    * The list may be null, which leaves both documents null and hides the second slot unless an
    * upload is in progress.
    */
   public List documents;
   public boolean isUploading;
   public final ProofOfAddressViewModel viewModel;
   public final ScreenDataHolder config;

   public UiStateBuilder(ScreenDataHolder config, ProofOfAddressViewModel viewModel, Continuation continuation) {
      super(4, continuation);
      this.viewModel = viewModel;
      this.config = config;
   }

   @Override
   public final Object invoke(Object documentTypeArg, Object documentsArg, Object isUploadingArg, Object continuationArg) {
      ApplicantInfoModel documentType = (ApplicantInfoModel)documentTypeArg;
      List documents = (List)documentsArg;
      boolean isUploading = (Boolean)isUploadingArg;
      Continuation continuation = (Continuation)continuationArg;
      // A new builder for each call leaves this instance's fields untouched, so the same lambda
      // can be invoked again with other inputs.
      UiStateBuilder builder = new UiStateBuilder(config, viewModel, continuation);
      builder.documentType = documentType;
      builder.documents = documents;
      builder.isUploading = isUploading;
      return builder.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object object) {
      SupportUtils.throwOnFailure(object);
      ApplicantInfoModel documentType = this.documentType;
      List documents = this.documents;
      boolean isUploading = this.isUploading;
      ProofOfAddressViewModel viewModel = this.viewModel;
      ScreenDataHolder config = this.config;
      DynamicStrings strings = config.strings;
      SdkConfig sdkConfig = config.sdkConfig;

      // With the view model flag set and a one-item list, this is true, so the second slot is
      // still shown, just without a document.
      boolean hasTwoSided = viewModel.shouldRefreshOnSelect && documents != null && !documents.isEmpty();

      PhotoDocument firstDoc = null;
      if (documents != null) {
         firstDoc = (PhotoDocument) CollectionsKt.firstOrNull(documents);
      }

      PhotoDocument secondDoc = null;
      if (documents != null) {
         secondDoc = (PhotoDocument) CollectionsKt.J(1, documents);
      }

      // The same value is passed twice to the view state and as the last argument of each file
      // slot, so everything it gates is disabled during an upload.
      boolean canContinue = !isUploading;

      // A skipped document is shown as finished while the other one is not skipped
      PhotoDocument firstShown = firstDoc != null && secondDoc != null
              && firstDoc.uploadState instanceof UploadSkipped && !(secondDoc.uploadState instanceof UploadSkipped)
              ? PhotoDocument.copy(firstDoc, 0, null, UploadFinished.INSTANCE, 63)
              : firstDoc;
      // The first slot is always built, even when firstDoc is null, so the screen always has at
      // least one file entry.
      PoaFileState firstFile = new PoaFileState(firstShown, true, false, canContinue);

      PoaFileState secondFile = null;
      // For example, when not uploading and the flag is false, secondFile stays null and only one
      // slot is shown. When uploading with a null list, the slot is shown with no document.
      if (isUploading || hasTwoSided) {
         PhotoDocument secondShown = secondDoc != null && firstDoc != null
                 && secondDoc.uploadState instanceof UploadSkipped && !(firstDoc.uploadState instanceof UploadSkipped)
                 ? PhotoDocument.copy(secondDoc, 0, null, UploadFinished.INSTANCE, 63)
                 : secondDoc;
         // The second argument is always true when not uploading. While uploading it is true only
         // if a second document exists, so one document plus an upload in progress gives false.
         secondFile = new PoaFileState(secondShown, !isUploading || secondDoc != null, true, canContinue);
      }

      String title = strings.get("sns_poa_upload_title");
      String subtitle = strings.get("sns_poa_upload_subtitle");
      // The primary button text switches to the uploading label while isUploading is true,
      // otherwise it shows the continue action.
      String primaryButtonText = isUploading ? strings.get("sns_general_state_uploading") : strings.get("sns_poa_upload_action_continue");
      String secondaryButtonText = strings.get("sns_poa_upload_action_whatElse");
      ShowMoreExamplesIntent moreExamples = new ShowMoreExamplesIntent(documentType);
      String examplesTitle = strings.get("sns_poa_upload_examples");
      ArrayList examples = viewModel.buildWarningMessages(sdkConfig, documentType, strings);
      String allowedFileTypes = strings.get("sns_poa_upload_fileFormats");
      String addFileTitle = strings.get("sns_poa_upload_document_action_addFile");
      String optionalAddFileTitle = strings.get("sns_poa_upload_optionalDocument_action_addFile");
      String addFileLabel = strings.get("sns_poa_upload_document_label");
      String optionalAddFileLabel = strings.get("sns_poa_upload_optionalDocument_label");
      String processingText = strings.get("sns_general_state_uploading");
      String optionalFileSuffix = strings.get("sns_poa_upload_optionalDocument_suffix");
      String processingTitle = strings.get("sns_general_state_processing");
      // Arguments are positional and must match the DocUploadViewState constructor order. Note
      // that processingText reuses the same uploading string as the primary button.
      return new DocUploadViewState(
              title,
              subtitle,
              firstFile,
              secondFile,
              primaryButtonText,
              canContinue,
              secondaryButtonText,
              canContinue,
              moreExamples,
              examplesTitle,
              examples,
              addFileLabel,
              optionalAddFileLabel,
              addFileTitle,
              optionalAddFileTitle,
              optionalFileSuffix,
              allowedFileTypes,
              processingText,
              processingTitle);
   }
}
