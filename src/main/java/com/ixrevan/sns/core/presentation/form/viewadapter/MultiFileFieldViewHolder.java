/*
 * Binds a multi-file picker row from a FileListFieldModel, sharing the file-picker widget with the
 * single-file holder but mapping a whole list of item states. Pick clicks hand the model and the
 * view's pick anchor to the listener used as a FieldViewBinder, delete clicks report the given
 * string as the field's new value, and recycling calls the view's cleanup through onBindHook. The
 * listener is fixed at construction and may be null, in which case clicks do nothing.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import com.ixrevan.sns.core.presentation.form.FieldActionListener;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.presentation.form.FieldViewBinder;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.FileListFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import unnamed.LogExtensions;

public final class MultiFileFieldViewHolder extends BaseFormFieldAdapter {
    /**
     * Held for the static click callbacks; null makes every click a no-op.
     */
    public final FieldActionListener listener;

    public MultiFileFieldViewHolder(SNSApplicantDataFileFieldView fileFieldView, FieldActionListener fieldActionListener, FieldValueResolver fieldValueResolver) {
        super(fileFieldView, fieldActionListener, fieldValueResolver);
        this.listener = fieldActionListener;
    }

    public final void bindFile(SNSApplicantDataFileFieldView fileFieldView, FileListFieldModel fileListFieldModel) {
        SNSApplicantDataFileFieldView.State state;
        SNSApplicantDataFileFieldView.State itemViewState;
        fileFieldView.setPickFileClickListener(() -> onPickFileClick(this, fileListFieldModel, fileFieldView));
        fileFieldView.setDeleteFileClickListener(str -> onFileNameSelected(this, fileListFieldModel, str));
        // A null label is shown as an empty string.
        String str = fileListFieldModel.label;
        if (str == null) {
            str = "";
        }
        fileFieldView.setPickFileLabel(str);
        // Unlike the single-file holder, every state other than LOADING maps to DEFAULT here, so
        // this switch never returns early.
        switch (fileListFieldModel.state) {
            case LOADING:
                state = SNSApplicantDataFileFieldView.State.LOADING;
                break;
            default:
                state = SNSApplicantDataFileFieldView.State.DEFAULT;
                break;
        }
        fileFieldView.setState(state);
        // One view state per item, in list order: itemStates [DEFAULT, LOADING] gives [DEFAULT,
        // LOADING]. collectionSizeOrDefault sizes the list from the iterable's size when it is a
        // Collection, and uses 10 otherwise.
        Iterable<FormItem.ItemState> itemStates = fileListFieldModel.itemStates;
        ArrayList<SNSApplicantDataFileFieldView.State> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemStates, 10));
        for (FormItem.ItemState formItemState : itemStates) {
            switch (formItemState) {
                case LOADING:
                    itemViewState = SNSApplicantDataFileFieldView.State.LOADING;
                    break;
                case DEFAULT:
                    itemViewState = SNSApplicantDataFileFieldView.State.DEFAULT;
                    break;
                // An unmapped item state calls unreachable and returns, so setItemStates is
                // skipped for the whole list even though setState has already been applied.
                default:
                    LogExtensions.unreachable();
                    return;
            }
            arrayList.add(itemViewState);
        }
        // An empty itemStates passes an empty list.
        fileFieldView.setItemStates(arrayList);
    }

    /**
     * Same as the single-file pick path but with the list model; the listener is read as a
     * FieldViewBinder, which the assignment requires FieldActionListener to be.
     */
    public static final Unit onPickFileClick(MultiFileFieldViewHolder multiFileFieldViewHolder, FileListFieldModel fileListFieldModel, SNSApplicantDataFileFieldView fileFieldView) {
        FieldViewBinder binder = multiFileFieldViewHolder.listener;
        if (binder != null) {
            binder.bindView(fileListFieldModel, fileFieldView.getPickFileAnchor());
        }
        return Unit.INSTANCE;
    }

    /**
     * Reports the string from the delete click as this field's new value through
     * onFieldValueChanged.
     */
    public static final Unit onFileNameSelected(MultiFileFieldViewHolder multiFileFieldViewHolder, FileListFieldModel fileListFieldModel, String str) {
        FieldActionListener fieldActionListener = multiFileFieldViewHolder.listener;
        if (fieldActionListener != null) {
            fieldActionListener.onFieldValueChanged(fileListFieldModel, str);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void bindTypedField(SNSApplicantDataBaseFieldView sNSApplicantDataBaseFieldView, BaseFieldModel baseFieldModel, int i) {
        // View type 16 is produced only for FileListFieldModel, so these casts hold while the
        // adapter's two code tables agree.
        bindFile((SNSApplicantDataFileFieldView) sNSApplicantDataBaseFieldView, (FileListFieldModel) baseFieldModel);
    }

    /**
     * Runs when FormAdapter recycles this holder, after the base recycle step, calling the view's
     * cleanup before the next bind.
     */
    @Override
    public final void onBindHook() {
        ((SNSApplicantDataFileFieldView) getFieldView()).cleanup();
    }
}
