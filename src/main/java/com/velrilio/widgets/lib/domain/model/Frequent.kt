package com.velrilio.widgets.lib.domain.model

/**
 * Marks an update period that refreshes more often than the scheduled minimum.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class Frequent
