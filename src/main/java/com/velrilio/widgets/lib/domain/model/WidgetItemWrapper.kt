/*
 * Holds one widget's current WidgetItem in a state flow, together with the list of update parts
 * recorded during a refresh, so that errors from different sources are gathered in one place.
 * Callers record parts as phases finish or fail, and may sync the size from widget options, which
 * saves changes through RoomUseCase. One apply call then sets the final appearance. applySuccess
 * and applyConnectionError read the recorded parts, so they give correct results only after all
 * parts are recorded.
 */
package com.velrilio.widgets.lib.domain.model

import android.appwidget.AppWidgetManager
import android.os.Bundle

import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes.EMPTY_CREDENTIALS
import com.velrilio.widgets.lib.domain.errors.WidgetErrorTypes.UNKNOWN
import com.velrilio.widgets.lib.domain.model.db.AppearanceData
import com.velrilio.widgets.lib.domain.model.db.AppearanceLogin
import com.velrilio.widgets.lib.domain.model.db.AppearanceMaintenance
import com.velrilio.widgets.lib.domain.model.db.AppearanceWrong
import com.velrilio.widgets.lib.domain.model.db.WidgetItem
import com.velrilio.widgets.lib.domain.model.db.WidgetPreviewSize
import com.velrilio.widgets.lib.domain.usecase.RoomUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

/**
 * Набор данных состояния виджета и набор изменений в процессе обновления.
 *
 * Нужен, чтобы в едином месте собрать ошибки обновления из разных источников.
 * */
internal class WidgetItemWrapper(initial: WidgetItem) {
    /**
     * Copied once from the initial item, so later state updates never change these two values.
     */
    val widgetId = initial.widgetId
    val widgetType = initial.widgetType
    val widget get() = stateWidget.value

    /**
     * Appearance as it was at construction, kept so applyLoginError can compare against it.
     */
    private val initialAppearance = initial.appearance
    private val stateWidget = MutableStateFlow(initial)
    /**
     * Parts are kept in the order they were recorded, and duplicates are kept.
     */
    private val stateUpdates = MutableStateFlow(emptyList<WidgetUpdatePart>())

    /**
     * The part is recorded even if function returns the item unchanged; isUpdated only looks at
     * the recorded parts.
     */
    fun updateWidget(part: WidgetUpdatePart, function: (WidgetItem) -> WidgetItem) {
        stateWidget.update(function)
        stateUpdates.update { it + part }
    }

    fun updateError(part: WidgetUpdatePart) {
        stateUpdates.update { it + part }
    }

    /** Обновить параметры из опций виджета [bundle]. */
    suspend fun updateFromOptions(
        roomUseCase: RoomUseCase,
        bundle: Bundle,
        savePreviewSize: Boolean,
        time2Save: Long = 0L,
    ) {
        // Snapshot taken before any change; the size checks and the final save both compare
        // against it.
        val item = stateWidget.value
        var dbChanged = false

        // Изменилось время.
        if (time2Save > 0) stateWidget.update { it.copy(updateTime = time2Save) }

        // Изменилась ширина.
        val widthParam = AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH to item.currentWidth
        // A value of zero or less, or a value equal to the stored one, is ignored. For example, a
        // stored width of 0 and a bundle width of 250 set currentWidth to 250 and mark dbChanged.
        if (bundle.containsKey(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)) {
            val minWidth = bundle.getInt(widthParam.first, widthParam.second)
            if (minWidth > 0 && item.currentWidth != minWidth) {
                dbChanged = true
                stateWidget.update { it.copy(currentWidth = minWidth) }
            }
        }

        // Изменилась высота.
        val heightParam = AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT to item.currentHeight
        if (bundle.containsKey(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)) {
            val maxHeight = bundle.getInt(heightParam.first, heightParam.second)
            if (maxHeight > 0 && item.currentHeight != maxHeight) {
                dbChanged = true
                stateWidget.update { it.copy(currentHeight = maxHeight) }
            }
        }

        // Размер изменился впервые, сохраним размеры превью.
        if (savePreviewSize && dbChanged && !item.sized) {
            val updatedItem = stateWidget.updateAndGet { it.copy(sized = true) }
            roomUseCase.saveWidgetSize(WidgetPreviewSize(
                sizeType = updatedItem.widgetType.sizeType,
                initialWidth = updatedItem.currentWidth,
                initialHeight = updatedItem.currentHeight
            ))
        }

        // Saves whenever any field differs from the snapshot, including a changed updateTime
        // alone; nothing is written if nothing changed.
        stateWidget.value.takeIf { it != item }?.run {
            roomUseCase.saveWidgetItem(this)
        }
    }

    fun applyConnectionError() {
        stateWidget.update { widget ->
            if (widget.appearance is AppearanceData &&  stateUpdates.value.isNoAnyError()) {
                widget.copy(appearance = AppearanceData(connection = false))
            }
            else widget
        }
    }

    fun applyServerMaintenance() {
        stateWidget.update { it.copy(appearance = AppearanceMaintenance) }
    }

    fun applyFatalError(errorType: WidgetErrorTypes) {
        stateWidget.update { it.copy(appearance = AppearanceWrong(errorType)) }
    }

    /**
     * Применение данных об ошибке входа.
     *
     * @return true - если тип ошибки входа отличается от исходного отображения.
     * */
    fun applyLoginError(login: FetchResults.NeedLogin): Boolean {
        stateWidget.update {
            // For EMPTY_CREDENTIALS the stored userId and tokenCode are kept; any other error type
            // replaces them with the values from login.
            val needReset = login.errorType != EMPTY_CREDENTIALS
            it.copy(
                userId = if (needReset) login.userId else it.userId,
                tokenCode = if (needReset) login.tokenCode else it.tokenCode,
                appearance = AppearanceLogin(login.errorType)
            )
        }

        // Returns false only when the widget started on a login appearance of the same type. For
        // example, starting on AppearanceLogin(EMPTY_CREDENTIALS) and receiving EMPTY_CREDENTIALS
        // gives false; any non-login start gives true.
        return if (initialAppearance is AppearanceLogin) {
            initialAppearance.loginType != login.errorType
        } else {
            true
        }
    }

    /**
     *  Применение данных о состоянии после обновления.
     *
     *  @param onSuccess Функция при успешном обновлении с состоянием [AppearanceData].
     *  @param onError Функция при ошибке обновления.
     * */
    fun applySuccess(
        onSuccess: (WidgetItem) -> Unit,
        onError: (WidgetItem, WidgetErrorTypes, String?) -> Unit,
    ) {
        stateWidget.update { widget ->
            val updates = stateUpdates.value
            // Only the first recorded UpdateError is used; its type and message are passed to
            // onError.
            val updateError = updates.getUpdateError()
            when {
                updateError != null -> {
                    widget.copy(appearance = AppearanceWrong(updateError.errorTypes)).also {
                        onError(it, updateError.errorTypes, updateError.message)
                    }
                }
                // All phases required by the widget's data type are present, so the widget shows
                // connected data.
                updates.isUpdated(widget) -> {
                    widget.copy(appearance = AppearanceData(connection = true)).also(onSuccess)
                }
                else -> {
                    // No error was recorded, but a required phase is missing, so the widget shows
                    // UNKNOWN with no message.
                    widget.copy(appearance = AppearanceWrong(UNKNOWN))
                        .also { onError(it, UNKNOWN, null) }
                }
            }
        }
    }
}
