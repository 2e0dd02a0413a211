package unnamed

import com.getcapacitor.PluginCall
import com.getcapacitor.JSObject

import com.velrilio.appstorage.AppStoragePlugin

class ReadSecureStorageKey(
  private val session: PluginCall,
  private val storagePlugin: AppStoragePlugin,
) {
  /**
   * Resolves the call with the key and stored value, then returns the value's length, or null when
   * nothing is stored.
   */
  suspend fun readKeyLength(): Int? {
    // A missing "key" argument yields null, and that null is passed on to the storage lookup and
    // echoed back.
    val secretKey = session.getString("key", null)
    // Get the secure storage
    val secureStorage = storagePlugin.getSecureStorage()
    // Read the value stored under the key
    val value = secureStorage.submit(secretKey)
    // Create an empty data retrieved
    val dataRetrieved = JSObject()
    // Add the key and the value to the data retrieved
    dataRetrieved.put("key", secretKey)
    dataRetrieved.put("value", value)
    // Resolve the call with the data
    session.resolve(dataRetrieved)
    return value?.length
  }

  /**
   * Resolves the call with no data once the key has been cleared.
   */
  suspend fun clearKey() {
    val secretKey = session.getString("key", null)
    // Get the secure storage
    val secureStorage = storagePlugin.getSecureStorage()
    // Clear the key from secure storage
    secureStorage.clear(secretKey)
    // Resolve the call
    session.resolve()
  }
}
