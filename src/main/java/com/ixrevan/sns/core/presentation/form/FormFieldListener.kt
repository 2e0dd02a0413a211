/*
 * Routes field callbacks from a form to the owning FormFragment: each handler logs under the
 * fragment's log tag and forwards to the fragment's optional actions(), so a null actions() leaves
 * a handler with only its logging and local steps. The value handlers do nothing while the
 * fragment is silent, and they call refreshForm() after forwarding, except for country fields.
 * bindView hands a field to a parent FieldViewBinder when there is one, and otherwise passes the
 * fragment's observer the field's id encoded as a JSON FieldId.
 */
package com.ixrevan.sns.core.presentation.form

import android.view.View
import com.ixrevan.sns.core.presentation.form.model.toFieldId
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.json
import com.ixrevan.sns.internal.core.common.openLink
import com.ixrevan.sns.internal.core.common.withFieldId
import com.ixrevan.sns.internal.core.presentation.form.FieldId
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.CountryFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FieldEventModel
import com.ixrevan.sns.internal.log.AppLogger

class FormFieldListener(val fragment: FormFragment) : FieldActionListener {

    override fun onFieldErrorChanged(field: BaseFieldModel, link: String) {
        AppLogger.v(fragment.logTag(), "onLinkClick: ${field.toFieldId()} -> $link")
        // A null actions() and a false answer both fall through to opening the link from the
        // fragment.
        val shouldOverride = fragment.actions()?.onLinkClick(link) ?: false
        if (!shouldOverride) {
            fragment.openLink(link)
        }
    }

    override fun onFieldHintChanged(field: BaseFieldModel, value: String?) {
        if (fragment.isSilent) return

        AppLogger.v(fragment.logTag(), "onValueChanged: ${field.debugName()} -> $value")

        // The focus update runs before the country check, so country fields still change
        // focusedFieldId but trigger no action or refresh.
        fragment.focusedFieldId = fragment.focusedFieldId.withFieldId(field.toFieldId(), null)

        if (field is CountryFieldModel) {
            return
        }

        fragment.actions()?.onOptionChanged(field, value)
        fragment.refreshForm()
    }

    override fun onFieldFocused(field: BaseFieldModel) {
    }

    override fun onFieldValuesChanged(field: BaseFieldModel, values: List<String>) {
        if (fragment.isSilent) return
        // Unlike the single-value handler, this one leaves focusedFieldId unchanged and skips
        // logging for country fields.
        if (field is CountryFieldModel) return
        AppLogger.v(fragment.logTag(), "onValuesChanged: ${field.debugName()} -> $values")
        fragment.actions()?.onValuesChanged(field, values)
        fragment.refreshForm()
    }

    override fun onFieldValueChanged(field: BaseFieldModel, fileName: String) {
        AppLogger.v(fragment.logTag(), "onDeleteFileClick: $field -> $fileName")
        fragment.actions()?.onValueChanged(field, fileName)
    }

    override fun onFieldEdit(field: BaseFieldModel) {
        AppLogger.v(fragment.logTag(), "onFieldClick: $field")
        fragment.actions()?.onFieldClicked(field)
    }

    override fun onFieldEvent(event: FieldEventModel) {
        AppLogger.v(fragment.logTag(), "onAction: $event")
        fragment.actions()?.onEvent(event)
    }

    override fun bindView(field: BaseFieldModel, view: View) {
        // A parent fragment that handles file picking takes precedence
        (fragment.parentFragment as? FieldViewBinder)?.let { binder ->
            binder.bindView(field, view)
            return
        }
        val fieldId = field.toFieldId()
        AppLogger.v(fragment.logTag(), "onPickFileClick: $fieldId")
        // The id is serialized with the shared AppInfo.json instance, and if observer is null the
        // request is dropped.
        val encodedString = AppInfo.json.encodeToString(FieldId.serializer(), fieldId)
        fragment.observer?.onFilePicked(encodedString)
    }

}
