/*
 * Names four layout phases: intro, reading, success and error.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

private enum class LayoutState {
    INTRO,
    READING,
    RESULT_SUCCESS,
    RESULT_ERROR
}
