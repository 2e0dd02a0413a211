/*
 * Describes every screen of the reusable ID step as plain state objects. The view model builds
 * one, and the fragment picks how to draw it by its class. A click carries a SumsubIdEvent whose
 * action object is a model action, and the lambdas in each state also return actions rather than
 * acting; the resolver given to the screen hands these to the model. An event's analytics control,
 * when not null, names the click. The documents list is built from SNSSumsubIdDocumentItem rows
 * whose check states are mutable, so the shown objects keep the applicant's choices for the model
 * to read when sharing.
 */
package com.ixrevan.sns.internal.features.presentation.sumsubid

import com.ixrevan.sns.internal.core.analytics.Control

/** A screen of the reusable ID step, as SumsubIdScreen draws it. */
sealed class SumsubIdState

/** A click of the screen: the control analytics counts, if any, and the action the model takes. */
class SumsubIdEvent(@JvmField val control: Control?, @JvmField val action: Any)

/** Takes the screen's actions to the model. */
fun interface DocumentSidenessResolver {
    /**
     * The action is untyped. The model's onAction matches it against its own Action types and
     * ignores anything else, null included, so any object may be passed without error.
     */
    fun invoke(action: Any?)
}

/** The email the reusable ID is found by. */
open class EmailState(
    @JvmField val title: CharSequence?,
    @JvmField val subtitle: CharSequence?,
    @JvmField val hint: CharSequence?,
    @JvmField val value: String?,
    @JvmField val error: CharSequence?,
    @JvmField val buttonText: CharSequence?,
    @JvmField val isButtonEnabled: Boolean,
    @JvmField val secondaryButtonText: CharSequence?,
    @JvmField val primaryAction: SumsubIdEvent,
    @JvmField val secondaryAction: SumsubIdEvent,
    @JvmField val linkAction: SumsubIdEvent,
    @JvmField val onEmailChanged: (String) -> Any,
) : SumsubIdState()

/** The code sent to the email: the same field on a screen of its own. */
class CodeState(
    title: CharSequence?, subtitle: CharSequence?, hint: CharSequence?, value: String?, error: CharSequence?,
    buttonText: CharSequence?, isButtonEnabled: Boolean, secondaryButtonText: CharSequence?,
    primaryAction: SumsubIdEvent, secondaryAction: SumsubIdEvent, linkAction: SumsubIdEvent, onEmailChanged: (String) -> Any,
) : EmailState(title, subtitle, hint, value, error, buttonText, isButtonEnabled, secondaryButtonText, primaryAction, secondaryAction, linkAction, onEmailChanged)

/** The reusable ID's terms: accepted by the check box, then the primary button. */
class AgreementsState(
    @JvmField val title: CharSequence?,
    @JvmField val subtitle: CharSequence?,
    @JvmField val docTitle: CharSequence?,
    @JvmField val docSubtitle: CharSequence?,
    @JvmField val isChecked: Boolean,
    @JvmField val firstFeature: CharSequence?,
    @JvmField val secondFeature: CharSequence?,
    @JvmField val thirdFeature: CharSequence?,
    @JvmField val primaryButtonText: CharSequence?,
    @JvmField val secondaryButtonText: CharSequence?,
    @JvmField val primaryAction: SumsubIdEvent,
    @JvmField val secondaryAction: SumsubIdEvent,
    @JvmField val onLinkClick: (String) -> Any,
    @JvmField val onCheckedChange: (Boolean) -> Any,
) : SumsubIdState()

/** The documents of the reusable ID the applicant may share with this verification. */
class DocumentsState(
    @JvmField val title: CharSequence?,
    @JvmField val items: List<SNSSumsubIdDocumentItem>?,
    @JvmField val buttonText: CharSequence?,
    @JvmField val action: SumsubIdEvent,
) : SumsubIdState()

/** The end of the step, or an ID with nothing to share. */
class SuccessState(
    @JvmField val title: CharSequence?,
    @JvmField val subtitle: CharSequence?,
    @JvmField val buttonText: CharSequence?,
    @JvmField val action: SumsubIdEvent,
) : SumsubIdState()

/** The reusable ID's own pages, signed in by [cookie] on [cookieUrl]. */
class WebState(
    @JvmField val url: String,
    @JvmField val cookieUrl: String,
    @JvmField val cookie: String,
    @JvmField val onOpenUrl: (String) -> Any,
) : SumsubIdState()

/** A row of the documents list. */
sealed class SNSSumsubIdDocumentItem

/**
 * The list's header row; the model puts the documents title and the applicant's email here.
 */
class ESignTitleItem(@JvmField val title: CharSequence?, @JvmField val subtitle: CharSequence?) : SNSSumsubIdDocumentItem()

/**
 * A section heading whose icon is an image name; the model passes the lock icon's.
 */
class ESignSectionItem(@JvmField val icon: String?, @JvmField val title: CharSequence?) : SNSSumsubIdDocumentItem()

/** A document to share; [checked] follows its check box. */
class ESignDocumentsAvailable(@JvmField val title: CharSequence?, @JvmField val subtitle: CharSequence?, @JvmField var checked: Boolean) : SNSSumsubIdDocumentItem()

/** One choice of the group [groupId]; checking it unchecks the others. */
class ESignRadioItem(
    @JvmField val groupId: String?,
    @JvmField val title: CharSequence?,
    @JvmField val subtitle: CharSequence?,
    @JvmField var checked: Boolean,
    @JvmField val icon: String?,
) : SNSSumsubIdDocumentItem()

/** The reusable ID step's log lines. */
object SumsubIdLogger {
    /**
     * Every line goes to AppLogger under the tag SumsubId.
     */
    @JvmStatic
    fun log(message: String) = com.ixrevan.sns.internal.log.AppLogger.d("SumsubId", message)
}
