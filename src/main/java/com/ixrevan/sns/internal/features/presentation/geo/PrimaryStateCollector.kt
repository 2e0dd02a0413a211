package com.ixrevan.sns.internal.features.presentation.geo

/**
 * A [unnamed.Emitter] implementation that emits [InfoPage] instances to the provided [collector].
 *
 * @property collector The [unnamed.Emitter] that will receive the emitted [InfoPage] instances.
 * @property formConfig The [InfoPanel] configuration for the info page.
 */
internal class PrimaryStateCollector(
    private val collector: unnamed.Emitter<InfoPage>,
    private val formConfig: InfoPanel
) : unnamed.Emitter<ButtonsPanel> {

    /**
     * Emits the provided [ButtonsPanel] to the associated [collector], wrapped in an [InfoPage] instance.
     *
     * @param value The [ButtonsPanel] to be emitted.
     */
    override suspend fun emit(value: ButtonsPanel) {
        // Every panel is paired with the same fixed formConfig, so only the buttons vary between
        // emitted pages.
        collector.emit(InfoPage(formConfig, value))
    }
}
