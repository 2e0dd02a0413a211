/*
 * Names the controls whose clicks analytics counts. Each text goes out as the "control" value of a
 * "userClicked" event, so renaming one changes what the host receives.
 */
package com.ixrevan.sns.internal.core.analytics

/** The controls whose clicks analytics counts. */
enum class Control(val text: String) {
    AutocaptureSegmentedControl("autocaptureSegmentedControl"),
    CancelButton("cancelButton"),
    CloseButton("closeButton"),
    ConfirmButton("confirmButton"),
    ContinueButton("continueButton"),
    DeleteButton("deleteButton"),
    DismissButton("dismissButton"),
    DocumentField("documentField"),
    DocumentSourceCamera("documentSourceCamera"),
    DocumentSourceGallery("documentSourceGallery"),
    InfoButton("infoButton"),
    ListItem("listItem"),
    RetryButton("retryButton"),
    SettingsButton("settingsButton"),
    SkipButton("skipButton"),
    StartButton("startButton"),
}
