package com.velrilio.widgets.lib.analytics

import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import unnamed.AnalyticsUseCase
import unnamed.AppConfig
import unnamed.HostNormalizer

internal abstract class BaseTrackingSession {
  val prefsUseCase: AppConfig by HostNormalizer.inject(AppConfig::class.java)
  val analyticsUseCase: AnalyticsUseCase by HostNormalizer.inject(AnalyticsUseCase::class.java)

  /**
   * Read once, when the session is constructed.
   */
  val deviceId = prefsUseCase.preferences.getDeviceId()

  // the analytics use case is resolved here, when the session id is built
  val sessionId: String = analyticsUseCase.run { "$deviceId${UUID.randomUUID()}" }
  /**
   * Counts events within the session; each tracked event takes the next number, starting at zero.
   */
  val sessionEventNum = AtomicLong()
}
