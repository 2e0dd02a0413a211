package unnamed

import android.content.Context

/**
 * The application context and logger the Zendesk connection is made with.
 */
class ZendeskConnector(val context: Context, val logger: PluginLogger)
