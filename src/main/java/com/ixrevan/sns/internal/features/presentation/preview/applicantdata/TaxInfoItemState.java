/*
 * Holds one tax information entry with its position, its tag set and its localized strings, plus a
 * mutable changed flag. Its static helpers build the remove and add action models for such
 * entries.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import com.ixrevan.sns.core.data.listener.SNSIconHandler;
import com.ixrevan.sns.internal.core.presentation.form.model.FieldEventModel;
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem;
import com.ixrevan.sns.internal.core.presentation.form.model.InfoFieldModel;
import com.ixrevan.sns.internal.features.data.model.common.TaxInformation;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import java.util.Set;


public final class TaxInfoItemState {
    public final int index;
    public final TaxInformation taxInfo;
    public final Set tags;
    /**
     * Mutable and false until set; the other fields are fixed at construction.
     */
    public boolean changed;
    public final DynamicStrings strings;

    public TaxInfoItemState(DynamicStrings dynamicStrings, TaxInformation taxInformation, int i, Set set) {
        this.strings = dynamicStrings;
        this.taxInfo = taxInformation;
        this.index = i;
        this.tags = set;
    }

    public static InfoFieldModel createRemoveAction(int i, String str, DynamicStrings dynamicStrings) {
        // The index goes into the remove_tin event as a string, and the id gets a fixed suffix:
        // index 2 with prefix "tax" gives payload "2" and id "tax_delete_tin_action".
        return new InfoFieldModel("appdata", dynamicStrings.getString("sns_data_tax_information_action_remove"), SNSIconHandler.SNSCommonIcons.BIN.getImageName(), new FieldEventModel("remove_tin", String.valueOf(i)), FormItem.Action.Type.DANGEROUS, str + "_delete_tin_action");
    }

    public static InfoFieldModel createAddAction(DynamicStrings dynamicStrings, String str) {
        // Unlike the remove action, this uses the ADD icon and the NORMAL type, and its add_tin
        // event carries a null payload instead of an index.
        return new InfoFieldModel("appdata", dynamicStrings.getString("sns_data_tax_information_action_add"), SNSIconHandler.SNSCommonIcons.ADD.getImageName(), new FieldEventModel("add_tin", null), FormItem.Action.Type.NORMAL, str + "_add_tin_action");
    }
}
