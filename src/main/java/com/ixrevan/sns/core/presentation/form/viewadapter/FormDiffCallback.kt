/*
 * Tells RecyclerView's DiffUtil how two snapshots of form field models differ. An item keeps its
 * identity when both its field id and its key match. Its content is compared either through
 * FieldContents or by plain equality.
 */
package com.ixrevan.sns.core.presentation.form.viewadapter

import androidx.recyclerview.widget.DiffUtil
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FieldContents

class FormDiffCallback(val oldList: List<BaseFieldModel>, val newList: List<BaseFieldModel>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldFieldModel = oldList[oldItemPosition]
        val newFieldModel = newList[newItemPosition]
        // Null ids compare equal, so two fields without ids but with the same key are treated as
        // one item.
        return oldFieldModel.fieldId().id == newFieldModel.fieldId().id && oldFieldModel.key() == newFieldModel.key()
    }


    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldFieldModel = oldList[oldItemPosition]
        val newFieldModel = newList[newItemPosition]
        // Only the old model's contentTag picks the path. When it is set, both models are reduced
        // by FieldContents.contentOf with a null second argument and those results are compared.
        // Otherwise the models themselves are compared with equals.
        val tag = oldFieldModel.contentTag()
        return if (tag != null) {
            val oldContent = FieldContents.contentOf(oldFieldModel, null)
            val newContent = FieldContents.contentOf(newFieldModel, null)
            oldContent == newContent
        } else {
            oldFieldModel == newFieldModel
        }
    }

}
