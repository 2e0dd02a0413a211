/*
 * Function object whose invoke acts on its bound receiver, chosen by the overlay byte. It shuts
 * down a database, checks for a su binary, or marks a controller as triggered.
 */
package unnamed

class RootCheckFunction(
    arity: Int, boundReceiver: Any?, clazz: Class<*>, method: String, name: String, flags: Int, private val overlay: Byte
) :
    ReflectiveFunctionBase(arity, boundReceiver, clazz, method, name, flags), () -> Any? {

        override fun invoke(): Any? {

            when (overlay) {
                0.toByte() -> {
                    // The coroutine scope is cancelled first, then resources are released and the
                    // pool is closed, plus the open helper if present.
                    val database = receiver as RoomDatabase

                    CoroutineUtils.cancel(database.coroutineScope, null)
                    database.releaseResources()

                    val manager = database.connectionManager
                    (manager.pool as ConnectionPool).close()
                    (manager.openHelper as OpenHelper?)?.close()

                    return Unit
                }
                1.toByte() -> {
                    receiver as RootDetector
                    // true when `which su` prints a path
                    return runCatching {
                        // A failure to start the process or read its output yields false, and the
                        // finally block destroys the process even when reading throws.
                        Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su")).let { process ->
                            try {
                                process.inputStream.bufferedReader().use { bufferedReader ->
                                    bufferedReader.readLine() != null
                                }
                            } finally {
                                process.destroy()
                            }
                        }
                    }.fold({ it }, { false })
                }
                else -> {
                    // Any other byte value sets the controller's triggered flag and returns Unit.
                    val controller = receiver as Controller
                    controller.isTriggered = true
                    return Unit
                }
            }
        }
    }
