/*
 * Builds the screen model for one step of the eID flow. It takes the current MainState, an
 * optional error code and an optional hint, and returns a screen model that pairs localized texts
 * from the view model with the action for each button. It also adds an AnalyticsWrapper tagged
 * with the step's screen. Because it is suspend, it must run inside a coroutine.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.internal.features.data.repository.dynamic.Strings

internal class EidScreenStateMapper(
    private val viewModel: EidMainViewModel,
) {

    suspend fun map(
        step: MainState,
        errorCode: Int?,
        hint: String?
    ): Any {
        // Fetched on every call, but read only by the three Scanning branches, and only when hint
        // is null.
        val defaultHint = viewModel.getString("sns_eid_nfcScan_hint_searching")
        val strings = viewModel.getStrings()
        // The analytics screen comes from the view model's step-to-screen lookup, so every
        // returned model carries the screen of the step it was built from.
        val screen = EidMainViewModel.screenFor(step)
        // Only a CanPrompt step gets a parameter, reason=eidCanRequired. It is sent even when the
        // prompt follows a wrong CAN, so analytics cannot tell the two CAN screens apart by this
        // parameter.
        val analytics = AnalyticsWrapper(
            screen = screen,
            params = if (step is CanPrompt) mapOf("reason" to "eidCanRequired") else emptyMap(),
        )

        // This when is an expression with no else branch, so a new MainState case fails to compile
        // until it gets a branch here.
        return when (step) {
            PinSelection -> PinTypeSelection(
                title = strings["sns_eid_pinSelection_title"],
                description = strings["sns_eid_pinSelection_subtitle"],
                infoBtnText = strings["sns_eid_pinSelection_action_pinInfo"],
                actionBtnText = strings["sns_eid_pinSelection_action_proceedToIdent"],
                changeBtnText = strings["sns_eid_pinSelection_action_changeTransportPin"],
                analytics = analytics,
            )
            LegalInfo -> IdentInfoState(
                title = strings["sns_eid_identInfo_title"],
                description = strings["sns_eid_identInfo_subtitle"],
                actionBtnText = strings["sns_eid_identInfo_action_continue"],
                action = RequestPinAction(null),
                learnMoreBtnText = strings["sns_eid_identInfo_action_learnMore"],
                analytics = analytics,
            )
            // A scan shown while the PIN is being changed never has an icon, and cancelling sends
            // CancelPinChange rather than CancelReading.
            PinChanging -> Scanning(
                title = strings["sns_eid_nfcScan_title"],
                description = strings["sns_eid_nfcScan_subtitle"],
                hint = hint ?: defaultHint,
                iconResId = null,
                cancelText = strings["sns_alert_action_cancel"],
                cancelClickAction = CancelPinChange,
                chipAnimationText = strings["sns_mrtdscan2_animation_chip"],
                phoneAnimationText = strings["sns_mrtdscan2_animation_phone"],
                analytics = analytics,
            )
            // After a successful PIN change, Continue dispatches ConfirmPinIsSixDigit.
            PinChanged -> Status2(
                title = strings["sns_eid_pinChangeSuccess_title"],
                description = strings["sns_eid_pinChangeSuccess_subtitle"],
                logoName = SNSIconHandler.SNSEidIcons.DONE.imageName,
                actionBtnText = strings["sns_eid_pinChangeSuccess_action_continue"],
                action = ConfirmPinIsSixDigit,
                analytics = analytics,
            )
            // This is the only Scanning branch that passes errorCode as the icon, so an error icon
            // appears only during normal reading; a null errorCode shows none.
            ScanningState -> Scanning(
                title = strings["sns_eid_nfcScan_title"],
                description = strings["sns_eid_nfcScan_subtitle"],
                hint = hint ?: defaultHint,
                iconResId = errorCode,
                cancelText = strings["sns_alert_action_cancel"],
                cancelClickAction = CancelReading,
                chipAnimationText = strings["sns_mrtdscan2_animation_chip"],
                phoneAnimationText = strings["sns_mrtdscan2_animation_phone"],
                analytics = analytics,
            )
            is CanPrompt -> mapCanErrorToState(step.action, step.wrongCan, strings, analytics)
            // Same layout as the PinChanging scan, but cancelling sends CancelPinUnlock.
            PinUnlocking -> Scanning(
                title = strings["sns_eid_nfcScan_title"],
                description = strings["sns_eid_nfcScan_subtitle"],
                hint = hint ?: defaultHint,
                iconResId = null,
                cancelText = strings["sns_alert_action_cancel"],
                cancelClickAction = CancelPinUnlock,
                chipAnimationText = strings["sns_mrtdscan2_animation_chip"],
                phoneAnimationText = strings["sns_mrtdscan2_animation_phone"],
                analytics = analytics,
            )
            // After an unlock, Continue dispatches StartOverAction and restarts the flow.
            PinUnlocked -> Status2(
                title = strings["sns_eid_unlockSuccess_title"],
                description = strings["sns_eid_unlockSuccess_subtitle"],
                logoName = SNSIconHandler.SNSEidIcons.DONE.imageName,
                actionBtnText = strings["sns_eid_unlockSuccess_action_continue"],
                action = StartOverAction,
                analytics = analytics,
            )
        }
    }

    /**
     * The two CAN screens differ only in their texts. For example, wrongCan=true picks the
     * wrongCan strings, while false picks the canRequired ones.
     */
    private fun mapCanErrorToState(
        action: EidMainAction,
        isWrongCan: Boolean,
        strings: Strings,
        analytics: AnalyticsWrapper,
    ) = if (isWrongCan) CanErrorState(
        title = strings["sns_eid_error_wrongCan_title"],
        description = strings["sns_eid_error_wrongCan_subtitle"],
        actionBtnText = strings["sns_eid_error_wrongCan_action"],
        iconResId = SNSIconHandler.SNSEidIcons.CAN,
        action = action,
        analytics = analytics,
    ) else CanErrorState(
        title = strings["sns_eid_canRequired_title"],
        description = strings["sns_eid_canRequired_subtitle"],
        actionBtnText = strings["sns_eid_canRequired_action"],
        iconResId = SNSIconHandler.SNSEidIcons.CAN,
        action = action,
        analytics = analytics,
    )
}
