/*
 * Terminal failure with no message that reports the shared ServerMaintenance object.
 */
package com.velrilio.widgets.lib.domain.errors

import com.velrilio.widgets.lib.domain.model.FetchResults

class ServiceMaintenanceException : TerminalException() {
    override fun getResult(): FetchResults.ServerMaintenance {
        return FetchResults.ServerMaintenance
    }
}
