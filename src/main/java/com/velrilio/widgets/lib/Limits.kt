package com.velrilio.widgets.lib

// Time for cache data for chart in memory.
internal const val CHART_EXPIRY_TIME_MS = 300_000

// Maximum number of elements in the visible part of the list.
internal const val MAX_VISIBLE_ELEMENTS_IN_LIST = 20

// Maximum number of simultaneous API calls.
internal const val API_LIMIT_CONCURRENT_REQUESTS = 8

// Limit for widget refresh request from fragment's, timeout.
internal const val EXPIRY_FOR_UPDATE_FROM_WIDGET = 300_000L

// Interval of rate limit api.
internal const val API_LIMIT_REQUESTS_WINDOW_MS: Long = 1000
