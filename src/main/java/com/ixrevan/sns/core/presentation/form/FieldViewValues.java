/*
 * Extracts what the user entered in an applicant-data field view as strings, choosing how to read
 * it by the field model's type. getFieldValue yields one string or null: read-only, title and
 * radio fields read the view's generic value, while phone, selection, bool, calendar, date-time,
 * single-country and single-file fields read their typed view. getFieldValues yields lists for
 * multi-select, file-list and multi-country fields and null for the other listed types. Model
 * types named in neither method's checks reach Unreachable.fail().
 */
package com.ixrevan.sns.core.presentation.form;

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBoolFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataCalendarFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDateTimeFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView;
import com.ixrevan.sns.core.presentation.form.viewutils.FormDateFormat;
import com.ixrevan.sns.core.presentation.form.viewutils.DateUtils;
import com.ixrevan.sns.core.presentation.form.viewutils.PhoneUtils;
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
import com.ixrevan.sns.internal.features.data.model.common.ListItem;
import com.ixrevan.sns.internal.features.presentation.country.CountryItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import unnamed.Unreachable;

public abstract class FieldViewValues {
    /**
     * Returns null whenever the view is not the typed view the model expects, nothing is selected,
     * or the model is one of the types with no single value. Each of those paths falls through to
     * the final return instead of failing a cast.
     */
    public static final String getFieldValue(SNSApplicantDataBaseFieldView view, BaseFieldModel baseFieldModel) {
        // Models of these three kinds skip all the typed branches and take the else branch at the
        // bottom, which reads the view's plain value.
        if (!(baseFieldModel instanceof ReadOnlyFieldModel) && !(baseFieldModel instanceof TitleFieldModel) && !(baseFieldModel instanceof RadioFieldModel)) {
            if (baseFieldModel instanceof PhoneFieldModel) {
                SNSApplicantDataPhoneFieldView phoneView = null;
                if (view instanceof SNSApplicantDataPhoneFieldView) {
                    phoneView = (SNSApplicantDataPhoneFieldView)view;
                }
                // A view that is not a phone view leaves phoneView null, so the method ends at the
                // final return null.
                if (phoneView != null) {
                    return PhoneUtils.getPhoneFromView(phoneView);
                }
            }
            else if (baseFieldModel instanceof SelectionFieldModel) {
                SNSApplicantDataSelectionFieldView selectionView = null;
                if (view instanceof SNSApplicantDataSelectionFieldView) {
                    selectionView = (SNSApplicantDataSelectionFieldView)view;
                }
                if (selectionView != null) {
                    // The selected ListItem's value field is returned; with nothing selected the
                    // result is null.
                    ListItem selectedItem = selectionView.getSelectedItem();
                    if (selectedItem != null) {
                        return selectedItem.value;
                    }
                }
            }
            else if (baseFieldModel instanceof BoolFieldModel) {
                SNSApplicantDataBoolFieldView boolView = null;
                if (view instanceof SNSApplicantDataBoolFieldView) {
                    boolView = (SNSApplicantDataBoolFieldView)view;
                }
                if (boolView != null) {
                    // An unchecked box is turned into null, so only a checked box produces a
                    // value. A checked box yields "true", an unchecked one yields null, and the
                    // string "false" is never returned.
                    Boolean checked = Boolean.valueOf(boolView.isChecked());
                    if (!checked.booleanValue()) {
                        checked = null;
                    }
                    if (checked != null) {
                        return checked.toString();
                    }
                }
            }
            else if (baseFieldModel instanceof CalendarFieldModel) {
                SNSApplicantDataCalendarFieldView calendarView = null;
                if (view instanceof SNSApplicantDataCalendarFieldView) {
                    calendarView = (SNSApplicantDataCalendarFieldView)view;
                }
                if (calendarView != null) {
                    // Calendar dates use FormDateFormat's pattern, while date-time fields below use
                    // DateUtils' pattern; keep them apart.
                    SimpleDateFormat dateFormat = com.ixrevan.sns.core.presentation.form.viewutils.FormDateFormat.dateFormat;
                    // With no selected date the branch returns null rather than an empty string.
                    Date date = calendarView.getSelectedDate();
                    if (date != null) {
                        return com.ixrevan.sns.core.presentation.form.viewutils.FormDateFormat.dateFormat.format(date);
                    }
                }
            }
            else if (baseFieldModel instanceof DateTimeFieldModel) {
                SNSApplicantDataDateTimeFieldView dateTimeView = null;
                if (view instanceof SNSApplicantDataDateTimeFieldView) {
                    dateTimeView = (SNSApplicantDataDateTimeFieldView)view;
                }
                if (dateTimeView != null) {
                    SimpleDateFormat dateFormat = com.ixrevan.sns.core.presentation.form.viewutils.DateUtils.dateFormat;
                    // Same flow as the calendar branch, but the string comes from the DateUtils
                    // formatter, and a missing date again gives null.
                    Date date = dateTimeView.getSelectedDate();
                    if (date != null) {
                        return com.ixrevan.sns.core.presentation.form.viewutils.DateUtils.dateFormat.format(date);
                    }
                }
            }
            else if (baseFieldModel instanceof CountryFieldModel2) {
                SNSApplicantDataSelectionCountryFieldView countryView = null;
                if (view instanceof SNSApplicantDataSelectionCountryFieldView) {
                    countryView = (SNSApplicantDataSelectionCountryFieldView)view;
                }
                if (countryView != null) {
                    // The selected country's code field becomes the value; with no country chosen
                    // the result is null.
                    CountryItem selectedCountry = countryView.getSelectedCountry();
                    if (selectedCountry != null) {
                        return selectedCountry.code;
                    }
                }
            }
            else if (baseFieldModel instanceof FileFieldModel) {
                SNSApplicantDataFileFieldView fileView = null;
                if (view instanceof SNSApplicantDataFileFieldView) {
                    fileView = (SNSApplicantDataFileFieldView)view;
                }
                if (fileView != null) {
                    SNSApplicantDataFileFieldView.Attachment attachment;
                    // Only the first attachment's id is returned, so a single-file field reports
                    // one id even if the view holds several. firstOrNull turns an empty list into
                    // null, and a null list is handled the same way.
                    List<SNSApplicantDataFileFieldView.Attachment> attachments = fileView.getFiles();
                    if (attachments != null) {
                        attachment = CollectionsKt.firstOrNull(attachments);
                    }
                    else {
                        attachment = null;
                    }
                    if (attachment != null) {
                        return attachment.getId();
                    }
                }
            }
            else if (!(baseFieldModel instanceof FileListFieldModel)
                    && !(baseFieldModel instanceof MultiSelectFieldModel)
                    && !(baseFieldModel instanceof MultipleCountryFieldModel)
                    && !(baseFieldModel instanceof UploadFieldModel)
                    && !(baseFieldModel instanceof CountryFieldModel)
                    && !(baseFieldModel instanceof TextFieldModel)
                    && !(baseFieldModel instanceof HintFieldModel)
                    && !(baseFieldModel instanceof NoteFieldModel)
                    && !(baseFieldModel instanceof DropdownFieldModel)
                    && !(baseFieldModel instanceof SubmitFieldModel)
                    && !(baseFieldModel instanceof InfoFieldModel)
                    && !(baseFieldModel instanceof FlagFieldModel)) {
                // Reached only by model types outside every branch above. The multi-value and
                // display-only types listed in this check skip it and return null, so a new model
                // type has to be added to one of these lists or given its own branch.
                Unreachable.fail();
            }
        } else {
            String str = view.getValue();
            // A blank string, for example whitespace only, maps to null, so an empty read-only,
            // title or radio field reports no value.
            return (String)(!StringsKt.isBlank(str) ? str : null);
        }
        // Shared exit for typed branches whose view did not match or had no selection, and for
        // listed types that carry no single value.
        return null;
    }

    /**
     * Returns the stored strings for multi-value fields, or null for the single-value types.
     * Unlike getFieldValue, this method casts the view without checking its type. The view passed
     * must therefore match the model: a multi-select view for MultiSelectFieldModel, a file view
     * for FileListFieldModel, and a multiple-country view for MultipleCountryFieldModel. A
     * mismatch throws ClassCastException.
     */
    public static final ArrayList<String> getFieldValues(SNSApplicantDataBaseFieldView view, BaseFieldModel baseFieldModel) {
        ArrayList<String> obj;
        if (baseFieldModel instanceof MultiSelectFieldModel) {
            Iterable<ListItem> iterable = ((SNSApplicantDataMutilselectFieldView)view).getSelectedItems();
            // collectionSizeOrDefault presizes the list to the source's size when the source is a
            // Collection, and to 10 otherwise. An empty selection gives an empty list here, not
            // null.
            ArrayList<String> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (ListItem item : iterable) {
                collection.add(item.value);
            }
            obj = collection;
        } else if (baseFieldModel instanceof FileListFieldModel) {
            // Attachment ids are collected in the order the view returns its files.
            Iterable<SNSApplicantDataFileFieldView.Attachment> iterable = ((SNSApplicantDataFileFieldView)view).getFiles();
            ArrayList<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (SNSApplicantDataFileFieldView.Attachment attachment : iterable) {
                arrayList.add(attachment.getId());
            }
            // Unlike the multi-select and country branches, no files maps to null instead of an
            // empty list. For example, zero attachments return null, while two attachments return
            // a two-element list of ids.
            boolean bool = arrayList.isEmpty();
            obj = null;
            if (!bool) {
                obj = arrayList;
            }
        } else if (baseFieldModel instanceof MultipleCountryFieldModel) {
            // Each selected country contributes its code field; no selection yields an empty list.
            Iterable<CountryItem> iterable = ((SNSApplicantDataMultipleCountrySelectionFieldView)view).getSelectedCountries();
            ArrayList<String> collection = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (CountryItem country : iterable) {
                collection.add(country.code);
            }
            obj = collection;
        } else {
            // The single-value and display-only model types pass this check and get null. Any type
            // not listed here reaches Unreachable.fail() first.
            if (!(baseFieldModel instanceof BoolFieldModel)
                    && !(baseFieldModel instanceof CountryFieldModel2)
                    && !(baseFieldModel instanceof CalendarFieldModel)
                    && !(baseFieldModel instanceof DateTimeFieldModel)
                    && !(baseFieldModel instanceof FileFieldModel)
                    && !(baseFieldModel instanceof PhoneFieldModel)
                    && !(baseFieldModel instanceof RadioFieldModel)
                    && !(baseFieldModel instanceof SelectionFieldModel)
                    && !(baseFieldModel instanceof ReadOnlyFieldModel)
                    && !(baseFieldModel instanceof TitleFieldModel)
                    && !(baseFieldModel instanceof CountryFieldModel)
                    && !(baseFieldModel instanceof UploadFieldModel)
                    && !(baseFieldModel instanceof TextFieldModel)
                    && !(baseFieldModel instanceof HintFieldModel)
                    && !(baseFieldModel instanceof DropdownFieldModel)
                    && !(baseFieldModel instanceof SubmitFieldModel)
                    && !(baseFieldModel instanceof NoteFieldModel)
                    && !(baseFieldModel instanceof InfoFieldModel)
                    && !(baseFieldModel instanceof FlagFieldModel)) {
                Unreachable.fail();
            }
            // The listed single-value types end here with null; their value is read through
            // getFieldValue.
            obj = null;
        }
        return obj;
    }
}
