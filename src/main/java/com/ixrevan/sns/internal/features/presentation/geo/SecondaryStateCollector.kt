package com.ixrevan.sns.internal.features.presentation.geo

/**
 * A [unnamed.Emitter] implementation that emits [InfoPage] instances based on the provided data.
 *
 * @param collector The [unnamed.Emitter] receiving the [InfoPage] instances.
 * @param formConfig InfoPanel to configure the emitted [InfoPage].
 */
internal class SecondaryStateCollector(
    private val collector: unnamed.Emitter<InfoPage>,
    private val formConfig: InfoPanel,
) : unnamed.Emitter<ButtonsPanel> {

    /**
     * Emits the provided ButtonsPanel as an InfoPage to the collector.
     *
     * @param value ButtonsPanel instance to create the InfoPage.
     */
    override suspend fun emit(value: ButtonsPanel) {
        // Same pairing as PrimaryStateCollector: fixed formConfig, buttons taken from each emitted
        // panel.
        collector.emit(InfoPage(formConfig, value))
    }
}
