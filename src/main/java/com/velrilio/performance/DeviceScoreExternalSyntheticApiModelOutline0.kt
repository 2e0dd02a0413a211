/*
 * Declares an empty class with no fields, members or behavior.
 */
package com.velrilio.performance

class DeviceScoreExternalSyntheticApiModelOutline0 {
}
