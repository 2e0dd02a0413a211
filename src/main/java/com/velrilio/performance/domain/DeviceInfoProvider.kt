package com.velrilio.performance.domain

/**
 * API for android device information required by the performance plugin.
 */
interface DeviceInfoProvider {

    /**
     * @return true if device is marked as low ram.
     */
    fun isLowRamDevice(): Boolean

    /**
     * @return true if device is 64 bits architecture.
     */
    fun is64Bit(): Boolean

    /**
     * @return the number of available processor cores.
     */
    fun availableProcessors(): Int
}
