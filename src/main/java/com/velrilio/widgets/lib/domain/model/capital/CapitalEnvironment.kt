package com.velrilio.widgets.lib.domain.model.capital

enum class CapitalEnvironment(val live: String, val demo: String) {
    PROD(
        live = "https://live.broker.example",
        demo = "https://demo.broker.example",
    ),
    TEST(
        live = "https://live.staging-broker.example",
        demo = "https://demo.staging-broker.example",
    ),
    /**
     * EMPTY has blank URLs, so getApiUrlForMode returns "" for both modes.
     */
    EMPTY(
        live = "",
        demo = "",
    );

    /**
     * The when is exhaustive over CapitalMode, so adding a mode forces a new branch here. The system
     * properties widgets.api.live and widgets.api.demo, when set, replace the base URLs of PROD and
     * TEST (a local stand-in of the broker API).
     */
    fun getApiUrlForMode(mode: CapitalMode): String = when (mode) {
        CapitalMode.LIVE -> if (this == EMPTY) live else System.getProperty("widgets.api.live", live)
        CapitalMode.DEMO -> if (this == EMPTY) demo else System.getProperty("widgets.api.demo", demo)
    }

    companion object {
        /**
         * Blank input and "empty" both map to EMPTY, case-insensitively; any other unmatched value
         * throws instead of falling back.
         */
        fun parse(environment: String): CapitalEnvironment = if (environment.isBlank() || environment.equals("empty", ignoreCase = true)) {
            EMPTY
        } else if (environment.equals("test", ignoreCase = true)) {
            TEST
        } else if (environment.equals("prod", ignoreCase = true)) {
            PROD
        } else {
            throw RuntimeException("Unknown Environment")
        }
    }
}
