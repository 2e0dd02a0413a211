/*
 * Gives each tracking session its Koin-injected use cases, a session id and an event counter. The
 * session id is the device id followed by a random UUID, built once at construction. Koin must
 * therefore already be started when a session is created, because deviceId reads prefsUseCase
 * during initialisation.
 */
package com.velrilio.widgets.lib.analytics

import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import com.velrilio.widgets.lib.domain.usecase.AnalyticsUseCase
import com.velrilio.widgets.lib.domain.usecase.PrefsUseCase
import org.koin.java.KoinJavaComponent

internal abstract class BaseTrackingSession {
  val prefsUseCase: PrefsUseCase by KoinJavaComponent.inject(PrefsUseCase::class.java)
  val analyticsUseCase: AnalyticsUseCase by KoinJavaComponent.inject(AnalyticsUseCase::class.java)

  val deviceId = prefsUseCase.preferences.getDeviceId()

  // the analytics use case is resolved here, when the session id is built
  val sessionId: String = analyticsUseCase.run { "$deviceId${UUID.randomUUID()}" }
  /**
   * Starts at 0. Subclasses take numbers with getAndIncrement, so a session's events are numbered
   * 0, 1, 2 in the order they are sent.
   */
  val sessionEventNum = AtomicLong()
}
