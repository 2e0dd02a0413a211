/*
 * Binds a single-file picker row: it wires pick and delete clicks to the form's action listener,
 * sets the pick label, and maps the model's field state and single item state onto the view's
 * State enum. Pick clicks pass the model and the view's pick anchor to the listener used as a
 * FieldViewBinder; delete clicks report the given string as the field's new value. When
 * FormAdapter recycles the holder, onBindHook calls the view's cleanup.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.presentation.form.FieldViewBinder;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.FileFieldModel;

import java.util.List;

import kotlin.Unit;

import unnamed.LogExtensions;

public final class FileFieldViewHolder extends BaseFormFieldAdapter {
    /**
     * Held for the static click callbacks; when it is null every click does nothing.
     */
    public final FieldActionListener listener;

    public FileFieldViewHolder(SNSApplicantDataFileFieldView fileFieldView, FieldActionListener fieldActionListener, FieldValueResolver fieldValueResolver) {
        super(fileFieldView, fieldActionListener, fieldValueResolver);
        this.listener = fieldActionListener;
    }

    public final void bindFile(SNSApplicantDataFileFieldView fileFieldView, FileFieldModel fileFieldModel) {
        SNSApplicantDataFileFieldView.State state;
        List list;
        fileFieldView.setPickFileClickListener(() -> onPickFileClick(this, fileFieldModel, fileFieldView));
        fileFieldView.setDeleteFileClickListener(str -> onFileNameSelected(this, fileFieldModel, str));
        // A missing label is shown as an empty string rather than passed on as null.
        String str = fileFieldModel.label;
        if (str == null) {
            str = "";
        }
        fileFieldView.setPickFileLabel(str);
        // Only LOADING and DEFAULT are mapped; any other state calls LogExtensions.unreachable and
        // returns, skipping both setState and setItemStates.
        switch (fileFieldModel.state) {
            case LOADING:
                state = SNSApplicantDataFileFieldView.State.LOADING;
                break;
            case DEFAULT:
                state = SNSApplicantDataFileFieldView.State.DEFAULT;
                break;
            default:
                LogExtensions.unreachable();
                return;
        }
        fileFieldView.setState(state);
        // The single item state becomes a one-element list, e.g. itemState LOADING gives
        // [LOADING], so this holder feeds the same setItemStates as the multi-file holder. An
        // unmapped value returns after setState has already run.
        switch (fileFieldModel.itemState) {
            case LOADING:
                list = kotlin.collections.CollectionsKt.listOf(SNSApplicantDataFileFieldView.State.LOADING);
                break;
            case DEFAULT:
                list = kotlin.collections.CollectionsKt.listOf(SNSApplicantDataFileFieldView.State.DEFAULT);
                break;
            default:
                LogExtensions.unreachable();
                return;
        }
        fileFieldView.setItemStates(list);
    }

    /**
     * The listener is read as a FieldViewBinder, which the assignment shows FieldActionListener to
     * be; bindView receives this model and the view's pick anchor.
     */
    public static final Unit onPickFileClick(FileFieldViewHolder fileFieldViewHolder, FileFieldModel fileFieldModel, SNSApplicantDataFileFieldView fileFieldView) {
        FieldViewBinder binder = fileFieldViewHolder.listener;
        if (binder != null) {
            binder.bindView(fileFieldModel, fileFieldView.getPickFileAnchor());
        }
        return Unit.INSTANCE;
    }

    /**
     * Wired to the delete click: the string from the view is reported through onFieldValueChanged
     * for this model.
     */
    public static final Unit onFileNameSelected(FileFieldViewHolder fileFieldViewHolder, FileFieldModel fileFieldModel, String str) {
        FieldActionListener fieldActionListener = fileFieldViewHolder.listener;
        if (fieldActionListener != null) {
            fieldActionListener.onFieldValueChanged(fileFieldModel, str);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView sNSApplicantDataBaseFieldView, BaseFieldModel baseFieldModel, int i) {
        bindFile((SNSApplicantDataFileFieldView) sNSApplicantDataBaseFieldView, (FileFieldModel) baseFieldModel);
    }

    /**
     * Called by FormAdapter.onViewRecycled after the base recycle step, so the view's cleanup runs
     * before the holder is bound to another row.
     */
    @Override
    public final void onBindHook() {
        ((SNSApplicantDataFileFieldView) getFieldView()).cleanup();
    }
}
