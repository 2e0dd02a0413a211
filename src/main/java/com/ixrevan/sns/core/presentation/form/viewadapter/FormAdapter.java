/*
 * Drives the form's RecyclerView: each BaseFieldModel in the list is given a numeric view type,
 * each type gets its own holder and freshly built widget, and binding resets the widget before
 * filling it. getItemViewType and onCreateViewHolder share one code table, so a change on one side
 * must be matched on the other. The ListenerDelegate in bindingInProgress is handed to every
 * holder as its action listener and is marked muted while a row is being bound. List updates are
 * diffed through FormDiffCallback.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.sns.core.presentation.base.adapter.BaseListAdapter;
import com.ixrevan.sns.core.presentation.form.FieldValueResolver;
import com.ixrevan.sns.core.widget.SNSApplicantDataFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataActionView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBoolFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataCalendarFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDateTimeFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDescriptionView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataInfoBannerView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataRadioGroupView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSectionView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSubtitleView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTextAreaFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataTitleView;
import com.ixrevan.sns.core.widget.applicantData.SNSDividerView;
import com.ixrevan.sns.core.widget.applicantData.SNSHiddenView;
import com.ixrevan.sns.core.widget.applicantData.SNSIndentView;
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.BoolFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.CalendarFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.CountryFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.CountryFieldModel2;
import com.ixrevan.sns.internal.core.presentation.form.model.DateTimeFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.DropdownFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.FileFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.FileListFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.FlagFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.HintFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.InfoFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.MultiSelectFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.MultipleCountryFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.NoteFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.PhoneFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.RadioFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.ReadOnlyFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.SelectionFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.SubmitFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.TextFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.TitleFieldModel;
import com.ixrevan.sns.internal.core.presentation.form.model.UploadFieldModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemLayoutParams;
import unnamed.LogExtensions;

public final class FormAdapter extends BaseListAdapter {
    /**
     * Read at holder creation and on every bind. Holders such as FileFieldViewHolder copy the
     * reference in their constructors, so holders created while this is null keep a null listener
     * even if it is set later.
     */
    public ListenerDelegate bindingInProgress;
    /**
     * Value resolver passed unchanged to every holder this adapter creates.
     */
    public final FieldValueResolver formListener;

    public FormAdapter(FieldValueResolver fieldValueResolver) {
        this.formListener = fieldValueResolver;
    }

    @Override
    public final DiffUtil.Callback createDiffCallback(ArrayList list, List list2) {
        return new FormDiffCallback(list, list2);
    }

    @Override
    public final int getItemViewType(int i) {
        BaseFieldModel baseFieldModel = (BaseFieldModel) this.items.get(i);
        if (baseFieldModel instanceof TextFieldModel) {
            return 4;
        }
        if (baseFieldModel instanceof ReadOnlyFieldModel) {
            return 5;
        }
        if (baseFieldModel instanceof CalendarFieldModel) {
            return 6;
        }
        if (baseFieldModel instanceof NoteFieldModel) {
            return 0;
        }
        if (baseFieldModel instanceof HintFieldModel) {
            return 1;
        }
        if (baseFieldModel instanceof UploadFieldModel) {
            return 2;
        }
        if (baseFieldModel instanceof TitleFieldModel) {
            return 7;
        }
        if (baseFieldModel instanceof BoolFieldModel) {
            return 8;
        }
        if (baseFieldModel instanceof DateTimeFieldModel) {
            return 9;
        }
        if (baseFieldModel instanceof PhoneFieldModel) {
            return 10;
        }
        if (baseFieldModel instanceof CountryFieldModel2) {
            return 11;
        }
        if (baseFieldModel instanceof MultipleCountryFieldModel) {
            return 18;
        }
        if (baseFieldModel instanceof RadioFieldModel) {
            return 12;
        }
        if (baseFieldModel instanceof SelectionFieldModel) {
            return 13;
        }
        if (baseFieldModel instanceof MultiSelectFieldModel) {
            return 14;
        }
        if (baseFieldModel instanceof FileFieldModel) {
            return 15;
        }
        if (baseFieldModel instanceof FileListFieldModel) {
            return 16;
        }
        if (baseFieldModel instanceof DropdownFieldModel) {
            return 17;
        }
        if (baseFieldModel instanceof SubmitFieldModel) {
            return 20;
        }
        if (baseFieldModel instanceof InfoFieldModel) {
            return 19;
        }
        if (baseFieldModel instanceof FlagFieldModel) {
            return 21;
        }
        // Code 3 has no case in onCreateViewHolder, so these rows fall to its default and get a
        // HiddenViewHolder.
        if (baseFieldModel instanceof CountryFieldModel) {
            return 3;
        }
        // Reached only for a model that none of the checks match; if unreachable() returns, the
        // row is given type 0.
        LogExtensions.unreachable();
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseFormFieldAdapter baseFormFieldAdapter = (BaseFormFieldAdapter) viewHolder;
        // Flag the delegate while the holder is being filled.
        ListenerDelegate delegate = this.bindingInProgress;
        if (delegate != null) {
            delegate.muted = true;
        }
        // The item count, not the position, is passed to bindTypedField as its third argument; the
        // holders in this package ignore it.
        BaseFieldModel baseFieldModel = (BaseFieldModel) this.items.get(i);
        int size = this.items.size();
        // The view is reset first so state left by the row this holder showed before does not
        // carry into the new one; the type-specific binding then runs before the common bindField
        // step, which gets the same view and model.
        baseFormFieldAdapter.getFieldView().reset();
        baseFormFieldAdapter.bindTypedField(baseFormFieldAdapter.getFieldView(), baseFieldModel, size);
        baseFormFieldAdapter.bindField(baseFormFieldAdapter.getFieldView(), baseFieldModel);
        ListenerDelegate delegateAfter = this.bindingInProgress;
        if (delegateAfter != null) {
            delegateAfter.muted = false;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        // Each case builds a new widget from the parent's context and passes the current delegate
        // and resolver. Types 15 and 16 share SNSApplicantDataFileFieldView but use different
        // holders, one for a single file and one for a list. Type 3 and any unlisted value fall to
        // the default and get a HiddenViewHolder.
        switch (i) {
            case 0:
                viewHolder = new TitleFieldAdapter(new SNSApplicantDataTitleView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 1:
                viewHolder = new SubtitleFieldAdapter(new SNSApplicantDataSubtitleView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 2:
                viewHolder = new DescriptionViewHolder(new SNSApplicantDataDescriptionView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 4:
                viewHolder = new SectionFieldAdapter(new SNSApplicantDataSectionView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 5:
                viewHolder = new TextFieldAdapter(new SNSApplicantDataFieldView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 6:
                viewHolder = new CalendarFieldAdapter(new SNSApplicantDataCalendarFieldView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 7:
                viewHolder = new TextAreaFieldAdapter(new SNSApplicantDataTextAreaFieldView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 8:
                viewHolder = new BoolFieldAdapter(new SNSApplicantDataBoolFieldView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 9:
                viewHolder = new DateTimeFieldViewHolder(new SNSApplicantDataDateTimeFieldView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 10:
                viewHolder = new PhoneFieldAdapter(new SNSApplicantDataPhoneFieldView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 11:
                viewHolder = new SelectionCountryFieldAdapter(new SNSApplicantDataSelectionCountryFieldView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 12:
                viewHolder = new RadioGroupFieldAdapter(new SNSApplicantDataRadioGroupView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 13:
                viewHolder = new SelectionFieldAdapter(new SNSApplicantDataSelectionFieldView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 14:
                viewHolder = new MultiselectFieldAdapter(new SNSApplicantDataMutilselectFieldView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 15:
                viewHolder = new FileFieldViewHolder(new SNSApplicantDataFileFieldView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 16:
                viewHolder = new MultiFileFieldViewHolder(new SNSApplicantDataFileFieldView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 17:
                viewHolder = new IndentViewHolder(new SNSIndentView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 18:
                viewHolder = new CountrySelectionFieldAdapter(new SNSApplicantDataMultipleCountrySelectionFieldView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 19:
                viewHolder = new ActionFieldAdapter(new SNSApplicantDataActionView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 20:
                viewHolder = new DividerViewHolder(new SNSDividerView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            case 21:
                viewHolder = new InfoBannerViewHolder(new SNSApplicantDataInfoBannerView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
            default:
                viewHolder = new HiddenViewHolder(new SNSHiddenView(viewGroup.getContext()), this.bindingInProgress, this.formListener);
                break;
        }
        // Every row spans the parent's full width and sizes its height to its content.
        viewHolder.itemView.setLayoutParams(new ItemLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return viewHolder;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        BaseFormFieldAdapter baseFormFieldAdapter = (BaseFormFieldAdapter) viewHolder;
        super.onViewRecycled(baseFormFieldAdapter);
        baseFormFieldAdapter.onBindHook();
    }
}
