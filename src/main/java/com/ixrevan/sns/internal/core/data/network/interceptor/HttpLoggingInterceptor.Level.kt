/*
 * Four logging levels; the backticked enum name contains a literal dollar sign.
 */
package com.ixrevan.sns.internal.core.data.network.interceptor

enum class `HttpLoggingInterceptor$Level` {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
