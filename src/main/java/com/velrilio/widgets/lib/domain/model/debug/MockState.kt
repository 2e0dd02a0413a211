/*
 * Declares nine constants. Each data state has a NO_INTERNET twin, and declaration order fixes
 * each constant's ordinal.
 */
package com.velrilio.widgets.lib.domain.model.debug

internal enum class MockState {
    MOCK_STATUS_UNUSED,
    MOCK_STATUS_WRONG,
    MOCK_STATUS_MAINTENANCE,
    MOCK_STATUS_CREATE_OR_LOGIN,
    MOCK_STATUS_CREATE_TRADING_ACCOUNT,
    MOCK_STATUS_DATA_EMPTY,
    MOCK_STATUS_DATA_EMPTY_NO_INTERNET,
    MOCK_STATUS_DATA_POSITIONS,
    MOCK_STATUS_DATA_POSITIONS_NO_INTERNET
}
