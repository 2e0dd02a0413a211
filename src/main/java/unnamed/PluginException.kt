package unnamed

/** A plugin call's failure: its message (and code) reject the call. */
class PluginException(message: String, val code: String?) : Exception(message)
